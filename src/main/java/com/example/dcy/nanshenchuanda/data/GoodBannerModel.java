/*
 * Holds the reply of the subject list request: an optional list of subjects, each with an id, name
 * and image address. The class has only getters. getData returns null when no list was filled in.
 */
package com.example.dcy.nanshenchuanda.data;

import java.io.Serializable;
import java.util.List;

/**
 * 好单库专题 (get_subject) 列表
 */
public class GoodBannerModel {
    private List<GoodBannerBean> data;

    public List<GoodBannerBean> getData() {
        return data;
    }

    /**
     * Serializable, so one subject can be put into an Intent or a Bundle.
     */
    public static class GoodBannerBean implements Serializable {
        private String id;
        private String name;
        private String cms_image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCms_image() {
            return cms_image;
        }
    }
}
