/*
 * Holds a response that carries, besides whatever BaseInfo holds, a list of BianMingInfo entries,
 * where each entry pairs one Module (a string id and a string name) with a list of
 * ColInfoList.ColInfo items.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class BianMingData extends BaseInfo {

    /**
     * Null until set; getData hands back this same list object rather than a copy, so edits made
     * by a caller change this instance.
     */
    private List<BianMingInfo> data;

    public List<BianMingInfo> getData() {
        return data;
    }

    public void setData(List<BianMingInfo> data) {
        this.data = data;
    }

    public static class Module {

        private String id;
        private String name;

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
    }

    public static class BianMingInfo {

        private Module module;

        private List<ColInfoList.ColInfo> items;

        public List<ColInfoList.ColInfo> getItems() {
            return items;
        }

        public void setItems(List<ColInfoList.ColInfo> items) {
            this.items = items;
        }

        public Module getModule() {
            return module;
        }

        public void setModule(Module module) {
            this.module = module;
        }
    }
}
