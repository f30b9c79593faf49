/*
 * Forwards the sub home page, community lists, a community user's data, circle modules, game
 * comments, friend lists and follow changes to the repository from the base class. Each call is
 * dropped silently while that repository is null, so the listener then gets no callback. The load*
 * methods are aliases of the matching get* methods.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.sub.repository.SubAuditRepository;

import listener.OnNetWorkListener;

/** Community, friends and sub home calls of SubAuditRepository; nothing is sent without a repository. */
public class AuditViewModel extends BaseViewModel<SubAuditRepository> {

    public AuditViewModel(Application application) {
        super(application);
    }

    public void getHomeData(int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getSubHomePageData(page, pageCount, listener);
    }

    /**
     * sort goes to the server as given; page and pageCount are not checked here.
     */
    public void getCommunityList(int page, int pageCount, String sort, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getSubCommunityPageData(page, pageCount, sort, listener);
    }

    public void loadCommunityList(int page, int pageCount, String sort, OnNetWorkListener listener) {
        getCommunityList(page, pageCount, sort, listener);
    }

    public void getCommunityUserData(int userId, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getCommunityUserData(userId, listener);
    }

    public void getModuleCircleData(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getModuleCircleData(listener);
    }

    /** Comments of a game (0: any) by a user (0: anyone). */
    public void getCommentList(int gameid, int userId, int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getCommentGameList(gameid, userId, page, pageCount, listener);
    }

    public void loadCommentList(int gameid, int userId, int page, int pageCount, OnNetWorkListener listener) {
        getCommentList(gameid, userId, page, pageCount, listener);
    }

    /** Recommended friends. */
    public void getFriendList(int page, int pageCount, OnNetWorkListener listener) {
        // The recommended list comes from getRecommendedFriends, while the user's own list comes
        // from getMyFriends below.
        if (mRepository != null) mRepository.getRecommendedFriends(page, pageCount, listener);
    }

    public void getMyFriendList(int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getMyFriends(page, pageCount, listener);
    }

    /** action 1 adds the friend, 2 removes. */
    public void setFriendStatus(int friendUid, int action, OnNetWorkListener listener) {
        // Adding and removing both go through addFriend; only the action value tells them apart.
        if (mRepository != null) mRepository.addFriend(friendUid, action, listener);
    }

    /** action 1 follows the game, -1 unfollows. */
    public void toggleFollow(int gameid, int action, OnNetWorkListener listener) {
        // setGameFavorite receives the action unchanged, so following and unfollowing share one
        // request.
        if (mRepository != null) mRepository.setGameFavorite(gameid, action, listener);
    }
}
