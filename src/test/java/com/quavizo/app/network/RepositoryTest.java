package com.quavizo.app.network;

import com.quavizo.app.ServerTest;
import com.quavizo.app.aprajna.request.AopMainGetAccountRepository;
import com.quavizo.app.aprajna.request.AopRequest;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.login.LoginRepository;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RepositoryTest extends ServerTest {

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
        await(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void loginKeepsTheSessionAndAWrongPasswordGetsTheServersText() {
        UserSession.getInstance().logout();
        LoginRepository repository = new LoginRepository();
        LhhUserInfoVo bad = (LhhUserInfoVo) call(l -> repository.login("demo", "wrong", l)).get(0);
        assertFalse(bad.isStateOK());
        assertEquals("密码错误", bad.getMsg());
        assertFalse(UserSession.getInstance().isLoggedIn());

        LhhUserInfoVo ok = (LhhUserInfoVo) call(l -> repository.login("demo", "demo123", l)).get(0);
        assertTrue(ok.isStateOK());
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals("demo", UserSession.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void encodedBodyRequestParsesThePageAndReportsANetworkFailure() {
        AopMainGetAccountRepository repository = new AopMainGetAccountRepository();
        Map<String, String> params = new TreeMap<>();
        params.put("page", "1");
        params.put("pagecount", "2");
        GameListVo page = (GameListVo) call(l -> repository.getGameListVo(params, l)).get(0);
        assertTrue(page.isStateOK());
        assertEquals(2, page.getData().size());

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
        assertTrue(String.valueOf(got.get(0)).startsWith("不存在的uid"));

        call(l -> new LoginRepository().login("demo", "demo123", l));
        await(() -> UserSession.getInstance().isLoggedIn());
        got.clear();
        new AopRequest().getCommentList(1, getter);
        await(() -> !got.isEmpty());
        UserCommentInfoVo.DataBean mine = (UserCommentInfoVo.DataBean) got.get(0);
        assertEquals(mine.getList().size(), mine.getCommunity_info().getComment_count());
    }
}
