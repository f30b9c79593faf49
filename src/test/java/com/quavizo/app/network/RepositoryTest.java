/*
 * Calls the app's repositories, one request class and one view model directly against the stub
 * server, and checks what reaches their listeners. The call helper gives a request a collecting
 * listener and waits for a reply, so each test reads index 0 as either the parsed reply or a
 * failure message. Login state is kept in the UserSession singleton, which lives on from one test
 * to the next. Tests that depend on it therefore log out or log in first, then poll the session
 * until it changes.
 */
package com.quavizo.app.network;

import com.quavizo.app.ServerTest;
import com.quavizo.app.aprajna.request.AopMainGetAccountRepository;
import com.quavizo.app.aprajna.request.AopRequest;
import com.quavizo.app.aprajna.data.AopCouponListVo;
import com.quavizo.app.aprajna.data.NewTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.NewTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.game.AuditGameRepository;
import com.quavizo.app.audit.sub.repository.SubAuditRepository;
import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.audit.data.repository.login.LoginRepository;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RepositoryTest extends ServerTest {

    /**
     * Both callbacks append to one list, so index 0 is whichever reply came first: a T on success,
     * a String on failure. Callers cast index 0 to the type they expect, so a failure where a
     * success was expected fails the test with a ClassCastException.
     */
    private static <T extends BaseVo> List<Object> call(java.util.function.Consumer<OnNetWorkListener<T>> request) {
        List<Object> got = new ArrayList<>();
        request.accept(new OnNetWorkListener<T>() {
            @Override
            public void onSuccess(T data) {
                got.add(data);
            }

            @Override
            public void onFailure(String message) {
                got.add(message);
            }
        });
        // Blocks the test until at least one callback has run; later replies only lengthen the
        // list and are never read.
        await(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void loginKeepsTheSessionAndAWrongPasswordGetsTheServersText() {
        // Clears any session a previous test left, so the isLoggedIn check after the bad password
        // proves that the failed login stored nothing.
        UserSession.getInstance().logout();
        LoginRepository repository = new LoginRepository();
        // A wrong password still arrives through onSuccess: the cast needs an LhhUserInfoVo, which
        // carries the non-OK state and the server's message, not through onFailure.
        LhhUserInfoVo bad = (LhhUserInfoVo) call(l -> repository.login("demo", "wrong", l)).get(0);
        assertFalse(bad.isStateOK());
        assertEquals("密码错误", bad.getMsg());
        assertFalse(UserSession.getInstance().isLoggedIn());

        LhhUserInfoVo ok = (LhhUserInfoVo) call(l -> repository.login("demo", "demo123", l)).get(0);
        assertTrue(ok.isStateOK());
        // The session is polled instead of asserted at once, so it may be stored after the success
        // callback has already returned.
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals("demo", UserSession.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void encodedBodyRequestParsesThePageAndReportsANetworkFailure() {
        AopMainGetAccountRepository repository = new AopMainGetAccountRepository();
        Map<String, String> params = new TreeMap<>();
        params.put("page", "1");
        params.put("pagecount", "2");
        // Page 1 with a pagecount of 2 must give exactly two games, so a reader that ignored
        // pagecount would fail the size check.
        GameListVo page = (GameListVo) call(l -> repository.getGameListVo(params, l)).get(0);
        assertTrue(page.isStateOK());
        assertEquals(2, page.getData().size());

        // With the server stopped, the same request must come back through onFailure as the plain
        // BAD_NETWORK message string, not as a parsed reply.
        server.stop();
        Object failure = call(l -> repository.getGameListVo(new TreeMap<>(params), l)).get(0);
        assertEquals(NetRequest.ErrorType.BAD_NETWORK.getErrorMessage(), failure);
    }

    @Test
    public void userRequestSendsTheSessionAndHandsTheServersErrorToOnError() {
        UserSession.getInstance().logout();
        List<Object> got = new ArrayList<>();
        AopRequest.OnCommentListGet getter = new AopRequest.OnCommentListGet() {
            @Override
            public void onSuccess(UserCommentInfoVo.DataBean dataBean) {
                got.add(dataBean);
            }

            @Override
            public void onError(String msg) {
                got.add(msg);
            }

            @Override
            public void onStart() {
            }
        };
        new AopRequest().getCommentList(1, getter);
        await(() -> !got.isEmpty());
        // Logged out, the server's error text comes back through onError; only its start is
        // compared, so any detail after it does not matter.
        assertTrue(String.valueOf(got.get(0)).startsWith("不存在的uid"));

        call(l -> new LoginRepository().login("demo", "demo123", l));
        await(() -> UserSession.getInstance().isLoggedIn());
        // Clears the logged-out error so that index 0 after the next await is the logged-in reply.
        got.clear();
        new AopRequest().getCommentList(1, getter);
        await(() -> !got.isEmpty());
        UserCommentInfoVo.DataBean mine = (UserCommentInfoVo.DataBean) got.get(0);
        // Ties the two parts of one reply together: the number of comments in the list must equal
        // the count in the community info.
        assertEquals(mine.getList().size(), mine.getCommunity_info().getComment_count());
    }

    @Test
    public void friendAddedThroughTheCommunityRepositoryShowsInTheFriendList() {
        UserSession.getInstance().logout();
        call(l -> new LoginRepository().login("demo", "demo123", l));
        await(() -> UserSession.getInstance().isLoggedIn());
        SubAuditRepository repository = new SubAuditRepository();
        assertTrue(((BaseVo) call(l -> repository.addFriend(3, 1, l)).get(0)).isStateOK());
        AuditFriendListVo friends = (AuditFriendListVo) call(l -> repository.getMyFriends(1, 10, l)).get(0);
        List<Integer> uids = new ArrayList<>();
        for (AuditFriendListVo.DataBean friend : friends.getData()) {
            uids.add(friend.getUid());
        }
        // containsAll rather than equality, so friends the server data already holds besides these
        // two do not fail the check.
        assertTrue(uids.containsAll(List.of(2, 3)));
    }

    @Test
    public void fixedTradeHostIsAnsweredByTheConfiguredServer() {
        NewTradeGoodInfoListVo1 goods = (NewTradeGoodInfoListVo1) call(l -> new AuditGameRepository().getTradeGoodsList(1, 1, 10, l)).get(0);
        assertTrue(goods.isStateOK());
        // The list must be non-empty first, or the gameid loop below would pass without checking
        // anything.
        assertFalse(goods.getData().isEmpty());
        for (NewTradeGoodInfoVo1 good : goods.getData()) {
            assertEquals(1, good.getGameid());
        }
    }

    @Test
    public void viewModelReachesTheServerThroughItsRepository() {
        // The view model is built on the Robolectric application and must reach the server through
        // its own repository; the reply is checked for an OK state and at least one coupon.
        AopMainGetAccountViewModel viewModel = new AopMainGetAccountViewModel(RuntimeEnvironment.getApplication());
        Map<String, String> params = new TreeMap<>();
        params.put("gameid", "1");
        AopCouponListVo coupons = (AopCouponListVo) call(l -> viewModel.getCouponList(params, l)).get(0);
        assertTrue(coupons.isStateOK());
        assertFalse(coupons.getData().isEmpty());
    }
}
