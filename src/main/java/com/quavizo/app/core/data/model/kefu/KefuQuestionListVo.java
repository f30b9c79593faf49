/*
 * Reuses the question-and-answer bean nested in KefuInfoDataVo as the element type of data, so
 * both replies share one item shape.
 */
package com.quavizo.app.core.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** The questions of one customer-service question type. */
public class KefuQuestionListVo extends BaseVo {
    private List<KefuInfoDataVo.DataBean.QuestionistBean> data;

    public List<KefuInfoDataVo.DataBean.QuestionistBean> getData() {
        return data;
    }
}
