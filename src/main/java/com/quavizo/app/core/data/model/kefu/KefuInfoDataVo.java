package com.quavizo.app.core.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class KefuInfoDataVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String jy_kf;
        private List<String> online_time;
        private List<QuestionistBean> question_list;
        private String ts_email;
        private List<KefuInfoDataVo.DataBean.TypeListBean> typeList;

        public String getJy_kf() {
            return jy_kf;
        }

        public List<String> getOnline_time() {
            return online_time;
        }

        public List<QuestionistBean> getQuestion_list() {
            return question_list;
        }

        public String getTs_email() {
            return ts_email;
        }

        public List<KefuInfoDataVo.DataBean.TypeListBean> getTypeList() {
            return typeList;
        }

        public static class QuestionistBean {
            private String answer;

            public String getAnswer() {
                return answer;
            }
        }

        public static class TypeListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
