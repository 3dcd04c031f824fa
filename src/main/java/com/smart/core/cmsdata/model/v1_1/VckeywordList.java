/*
 * Wraps a list of Vckeyword entries on top of BaseInfo, each with an id, a code string, an
 * extvalue int and a list of keyword strings, all read-only. The keyword list is returned as held,
 * not copied.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class VckeywordList extends BaseInfo {

    private List<Vckeyword> data;

    public List<Vckeyword> getData() {
        return data;
    }

    public static class Vckeyword {

        private int id;
        private String code;
        private int extvalue;
        private List<String> keywords;

        public int getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public int getExtvalue() {
            return extvalue;
        }

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
