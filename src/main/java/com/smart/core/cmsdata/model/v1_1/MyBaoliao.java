/*
 * Models a response that adds a list of Baoliao records to whatever BaseInfo holds, and each
 * record may carry a list of Attachlist records. The three types only store and return values: no
 * method checks, copies or converts anything, so each field holds whatever was last set, with int
 * and long fields at 0 and object fields at null until then. Baoliao and Attachlist are inner
 * classes rather than static nested ones, so code that builds one directly needs an enclosing
 * MyBaoliao instance, as in outer.new Baoliao(). Attachlist keeps every field as a String, even
 * those whose Baoliao counterparts are numeric.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class MyBaoliao extends BaseInfo {

    /**
     * Null until set; getList returns this same list object, so adding to it or clearing it
     * through the getter changes this instance.
     */
    private List<Baoliao> list;

    public List<Baoliao> getList() {
        return list;
    }

    public void setList(List<Baoliao> list) {
        this.list = list;
    }

    /**
     * One record; its numeric fields (cid, colid, filetype, id, publishs, topics) are ints, so a
     * value outside the int range cannot be held here.
     */
    public class Baoliao{

        /**
         * A long, unlike Attachlist.addtime, which is a String, so code that compares or copies
         * the two must convert between them.
         */
        private long addtime;
        /**
         * Null until set, so iterating over getAttachlist without a check throws a
         * NullPointerException when no list was given.
         */
        private List<Attachlist> attachlist;
        private int cid;
        private int colid;
        private String content;
        private String defaultphoto;
        /**
         * Stored as an int here but as a String in Attachlist, so moving this value between the
         * two types needs a conversion.
         */
        private int filetype;
        /**
         * An int id, while Attachlist.id is a String, so matching them needs String.valueOf or
         * Integer.parseInt, since equals across the two types is always false.
         */
        private int id;
        private int publishs;
        private String remark;
        private String title;
        private String topic;
        private int topics;
        private String ugcuface;
        private String ugcuid;
        private String ugcuname;

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        /**
         * Returns the stored list itself rather than a copy.
         */
        public List<Attachlist> getAttachlist() {
            return attachlist;
        }

        public void setAttachlist(List<Attachlist> attachlist) {
            this.attachlist = attachlist;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getColid() {
            return colid;
        }

        public void setColid(int colid) {
            this.colid = colid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDefaultphoto() {
            return defaultphoto;
        }

        public void setDefaultphoto(String defaultphoto) {
            this.defaultphoto = defaultphoto;
        }

        public int getFiletype() {
            return filetype;
        }

        public void setFiletype(int filetype) {
            this.filetype = filetype;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPublishs() {
            return publishs;
        }

        public void setPublishs(int publishs) {
            this.publishs = publishs;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public int getTopics() {
            return topics;
        }

        public void setTopics(int topics) {
            this.topics = topics;
        }

        public String getUgcuface() {
            return ugcuface;
        }

        public void setUgcuface(String ugcuface) {
            this.ugcuface = ugcuface;
        }

        public String getUgcuid() {
            return ugcuid;
        }

        public void setUgcuid(String ugcuid) {
            this.ugcuid = ugcuid;
        }

        public String getUgcuname() {
            return ugcuname;
        }

        public void setUgcuname(String ugcuname) {
            this.ugcuname = ugcuname;
        }
    }

    /**
     * Inner class holding one attachment's values; because every field is a String, numeric or
     * time values stay as text and any parsing is left to the caller.
     */
    public class Attachlist{
        private String addtime;
        private String aid;
        private String contentid;
        private String description;
        private String duration;
        private String filepath;
        /**
         * filesize and duration are Strings, so parsing them as numbers throws
         * NumberFormatException when the text is empty or not numeric.
         */
        private String filesize;
        private String filetype;
        private String fromuuid;
        /**
         * Both id and aid are Strings, and nothing in this class links them to Baoliao.id, which
         * is an int.
         */
        private String id;
        private String name;
        private String originaluuid;
        private String playviewpath;
        private String programid;
        private String status;
        private String thumbnail;
        private String userid;
        private String uuid;

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public String getFiletype() {
            return filetype;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public String getFromuuid() {
            return fromuuid;
        }

        public void setFromuuid(String fromuuid) {
            this.fromuuid = fromuuid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginaluuid() {
            return originaluuid;
        }

        public void setOriginaluuid(String originaluuid) {
            this.originaluuid = originaluuid;
        }

        public String getPlayviewpath() {
            return playviewpath;
        }

        public void setPlayviewpath(String playviewpath) {
            this.playviewpath = playviewpath;
        }

        public String getProgramid() {
            return programid;
        }

        public void setProgramid(String programid) {
            this.programid = programid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * Like every other setter in both inner classes, it stores the argument without any check,
         * so null is accepted.
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
