/*
 * Holds the reply to a version check: BaseVo's status plus a data payload with the version code
 * and name, release notes, a download link and two integer flags that isForce and isNeedUpdate
 * read as booleans.
 */
package com.quavizo.app.core.data.model.version;

import com.quavizo.app.core.data.model.BaseVo;

public class VersionVo extends BaseVo {
    /**
     * Null when the reply carries no data object; getData returns it unchanged.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int version_code;
        private String version_name;
        private String content;
        private String download_url;
        private int force;
        private int need_update;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getContent() {
            return content;
        }

        public String getDownload_url() {
            return download_url;
        }

        public boolean isForce() {
            // Only the exact value 1 counts as true, so 0, 2 or a missing field (default 0) all
            // read as false; isNeedUpdate below follows the same rule.
            return force == 1;
        }

        public boolean isNeedUpdate() {
            return need_update == 1;
        }
    }
}
