/*
 * Thin view model that forwards game, comment, favorite and market-account requests to
 * AuditGameRepository, passing its arguments in the same order. No method returns data: results
 * reach the caller only through the supplied OnNetWorkListener. Every method does nothing when
 * mRepository is null, so in that case the listener is never invoked and callers must not wait on
 * it.
 */
package app.audit.viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.game.AuditGameRepository;

import listener.OnNetWorkListener;

import java.util.Map;

public class GameViewModel extends BaseViewModel<AuditGameRepository> {

    /**
     * The repository is not set here; mRepository comes from BaseViewModel, and the null checks
     * below cover the case where it is absent.
     */
    public GameViewModel(Application application) {
        super(application);
    }

    /**
     * Forwards game_id and member_id to getGameIndexData; method names differ between the two
     * layers, so search by the repository name when tracing a call.
     */
    public void fetchGameTradeList(int game_id, int member_id, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameIndexData(game_id, member_id, listener);
        }
    }

    public void fetchGameByName(String game_name, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getCardInfo(game_name, listener);
        }
    }

    public void fetchGamePageList(int game_id, int page, int num, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getIndexMoreGameData(game_id, page, num, listener);
        }
    }

    /**
     * The four values are passed unchanged to getCommentGameList, with commentType as a string and
     * the other three as ints.
     */
    public void submitGameComment(int game_id, int userLevel, int isImportant, String commentType, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getCommentGameList(game_id, userLevel, isImportant, commentType, listener);
        }
    }

    public void fetchGameById(int gameId, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMarketGameInfo(gameId, listener);
        }
    }

    /**
     * The params map is passed through as the same reference, so the caller must not change it
     * while the request is in flight.
     */
    public void submitGameParams(Map<String, String> params, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameItemList(params, listener);
        }
    }

    public void fetchGameRecordList(int id, int accountId, int index1, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTradeGoodsList(id, accountId, index1, listener);
        }
    }

    public void fetchGameOptions(int type, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMarketAccount(type, listener);
        }
    }

    public void updateGameRecord(int index, int intType, int isGetScreenConfig, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMarketAccountRentInfo(index, intType, isGetScreenConfig, listener);
        }
    }

    public void getGameContainer(int game_id, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameContainer(game_id, listener);
        }
    }

    public void getGameCouponListData(int game_id, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameCouponListData(game_id, listener);
        }
    }

    public void getGameDetailInfo(int game_id, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameDetailInfo(game_id, listener);
        }
    }

    public void getTransactionListData(int game_id, int page, int pageSize, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTransactionListData(game_id, page, pageSize, listener);
        }
    }

    public void marketAccountList(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.marketAccountList( listener);
        }
    }

    public void setCommentLike(int commentId, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.setCommentLike(commentId, listener);
        }
    }

    /**
     * The comment_id parameter becomes the first argument of the repository's setGameFavorite, and
     * is_favorite follows it unchanged.
     */
    public void setGameFavorite(int comment_id, int is_favorite, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.setGameFavorite(comment_id, is_favorite, listener);
        }
    }

    public void setGameUnFavorite(int game_id, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.setGameUnFavorite(game_id, listener);
        }
    }
}
