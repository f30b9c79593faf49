/*
 * Reply model whose data holds two goods lists, recommended and dealt. setState writes straight
 * into the inherited status field that isStateOK() reads.
 */
package app.audit.data;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditTradeResultVo extends BaseVo {
    private AuditTradeResultVo.AuditTradeResultPair data;

    public AuditTradeResultVo.AuditTradeResultPair getData() {
        return data;
    }

    public void setData(AuditTradeResultVo.AuditTradeResultPair data) {
        this.data = data;
    }

    /** The state is the reply status that isStateOK() reads. */
    public void setState(String state) {
        status = state;
    }

    /**
     * Plain holder: each list stays null until its setter runs, so readers must check for null.
     */
    public static class AuditTradeResultPair {
        private List<AuditTradeGoodInfoVo> recommendList;
        private List<AuditTradeGoodInfoVo> dealList;

        public List<AuditTradeGoodInfoVo> getRecommendList() {
            return recommendList;
        }

        public List<AuditTradeGoodInfoVo> getDealList() {
            return dealList;
        }

        /** The normal list: the latest recommended goods. */
        public void setFirstData(List<AuditTradeGoodInfoVo> data) {
            // setFirstData fills recommendList and setSecondData fills dealList; the getters read
            // them under those names.
            recommendList = data;
        }

        /** The trends list: the latest deals. */
        public void setSecondData(List<AuditTradeGoodInfoVo> data) {
            dealList = data;
        }
    }
}
