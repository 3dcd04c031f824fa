/*
 * Wraps a KeywordInfo whose only content is a list of keyword strings; the getter returns that
 * list itself, not a copy.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class KeywordList extends BaseInfo {

    private KeywordInfo data;

    public KeywordInfo getData() {
        return data;
    }

    public static class KeywordInfo {

        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
