/*
 * Sends the audit-side home, community, friend, comment and profile requests and turns each reply
 * into a typed view model for the caller's listener. Most methods fill a TreeMap of string
 * parameters whose api entry selects the server operation, hand it to the inherited submitParams
 * or submitWithPic together with the listener, and in the callback parse the data string with Gson
 * and pass the result to listener.onSuccess. setCommentLike instead calls a dedicated service
 * method through RxJava and registers the subscription with addDisposable. No state is shared
 * between calls; each builds its own map and Gson instance.
 */
package com.quavizo.app.audit.sub.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.audit2.data.circle.AuditCircleVo;
import com.quavizo.app.audit2.data.community.AuditUserCommentInfoVo;
import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.rx.RxResponseObserver;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import schedulers.RxSchedulers;
import listener.OnNetWorkListener;

public class SubAuditRepository extends AuditRepository {

    public void getSubHomePageData(int page,int pageCount, OnNetWorkListener listener) {
        // TreeMap keeps keys sorted, so the parameters come out in one fixed order, here api,
        // page, pagecount, whatever order they were put in.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("api", "sub_home_page_data");
        paramsMap.put("page", String.valueOf(page));
        // Both numbers are sent as decimal strings with no range check, so a 0 or negative page
        // goes to the server as is.
        paramsMap.put("pagecount", String.valueOf(pageCount));

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures SubHomeData as a reflected type; a
                // malformed body makes fromJson throw inside this callback before the listener is
                // reached.
                SubHomeData subHomeData = gson.fromJson(data, new TypeToken<SubHomeData>() {
                }.getType());
                // The null check lets callers fire the request without a listener; the parsed
                // result is then dropped.
                if (null != listener) {
                    listener.onSuccess(subHomeData);
                }
            }
        });
    }

    public void getSubCommunityPageData(int page, int pageCount, String sort,OnNetWorkListener listener) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("api", "sub_community_page_data");
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pagecount", String.valueOf(pageCount));
        // String.valueOf on a null sort yields the text null, which is sent instead of leaving the
        // key out.
        paramsMap.put("sort", String.valueOf(sort));

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                SubCommunityDataVo subCommunityDataVo = gson.fromJson(data, new TypeToken<SubCommunityDataVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(subCommunityDataVo);
                }
            }
        });
    }


    public void getCommunityUserData(int user_id, OnNetWorkListener listener) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("api", "community_user_center");
        // Only the user id is sent; the reply is a single user record, not a page.
        paramsMap.put("user_id", String.valueOf(user_id));

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                SubCommunityUserVo subCommunityUserVo = gson.fromJson(data, new TypeToken<SubCommunityUserVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(subCommunityUserVo);
                }
            }
        });
    }


    public void getModuleCircleData(OnNetWorkListener listener) {
        Map<String, String> paramsMap = new TreeMap<>();
        // No paging here: the api name is the only parameter.
        paramsMap.put("api", "module_circle_data");

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                AuditCircleVo circleVo = gson.fromJson(data, new TypeToken<AuditCircleVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(circleVo);
                }
            }
        });
    }

    public void getCommentUserList(int user_id, int page, int pageCount, OnNetWorkListener listener) {
        Map<String, String> paramsMap = new TreeMap<>();
        // Paged like the other list calls, with the user id added, giving sorted keys api, page,
        // pagecount, user_id.
        paramsMap.put("api", "comment_user_list");
        paramsMap.put("user_id", String.valueOf(user_id));
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pagecount", String.valueOf(pageCount));

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                AuditUserCommentInfoVo userInfoVo = gson.fromJson(data, new TypeToken<AuditUserCommentInfoVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(userInfoVo);
                }
            }
        });
    }

    public void getMyFriends(int page, int pageCount, OnNetWorkListener listener) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("api", "market_my_friends");
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pagecount", String.valueOf(pageCount));

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                AuditFriendListVo friendVo = gson.fromJson(data, new TypeToken<AuditFriendListVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(friendVo);
                }
            }
        });
    }

    public void getRecommendedFriends(int page, int pageCount, OnNetWorkListener listener) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("api", "market_friend_recommend_list");
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pagecount", String.valueOf(pageCount));

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                AuditFriendListVo friendVo = gson.fromJson(data, new TypeToken<AuditFriendListVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(friendVo);
                }
            }
        });
    }

    public void addFriend(int friend_uid, int add, OnNetWorkListener listener) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("api", "market_friend_add");
        paramsMap.put("friend_uid", String.valueOf(friend_uid));
        // The add argument is sent under the key type, passed through without checking, so its
        // meaning is set by the server.
        paramsMap.put("type", String.valueOf(add));

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(data, new TypeToken<BaseVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    public void getCommentGameList(int gameid, int user_id, int page, int pageCount, OnNetWorkListener listener) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("api", "comment_game_list");
        // A zero gameid or user_id is treated as not given and left out, so both filters are
        // optional; for example gameid 0 and user_id 42 send api, client_type 1, page, pagecount
        // and user_id 42, in that sorted order.
        if (gameid != 0) {
            paramsMap.put("gameid", String.valueOf(gameid));
        }
        if (user_id != 0) {
            paramsMap.put("user_id", String.valueOf(user_id));
        }
        paramsMap.put("client_type", "1");
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pagecount", String.valueOf(pageCount));

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                AuditCommentListVo communityCommentListVo = gson.fromJson(data, new TypeToken<AuditCommentListVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(communityCommentListVo);
                }
            }
        });
    }

    //设置游戏收藏
    public void setGameFavorite(int gameid, int opt, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // Only 1 and -1 choose an operation; any other opt adds no api entry, so just gameid is
        // submitted.
        if (opt == 1) {
            params.put("api", "game_favorite");
        } else if (opt == -1) {
            params.put("api", "game_favorite_cancel");
        }
        params.put("gameid", String.valueOf(gameid));
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(data, new TypeToken<BaseVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    public void modifyNickName(String nick_name, OnNetWorkListener listener) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("api", "user_nick_apply");
        // The nickname is passed unchanged, and a null one is kept as a null value, which TreeMap
        // accepts.
        paramsMap.put("nickname", nick_name);

        submitParams(paramsMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(data, new TypeToken<BaseVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    public void uploadUserIcon(File iconFile, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_icon_apply");

        // Files travel in a separate map keyed by form field name; upload_user_icon is the field
        // the icon is sent under.
        Map<String, File> files = new TreeMap<>();
        files.put("upload_user_icon", iconFile);

        submitWithPic(params, files, listener, new AuditResponseCallback() {
            @Override
            protected void onResponseData(String data) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(data, new TypeToken<BaseVo>() {
                }.getType());
                if (null != listener) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }


    public void setCommentLike(int cid, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // No api entry here: the operation is chosen by the service method commentLike, and the
        // map carries only cid.
        params.put("cid", String.valueOf(cid));
        // createPostData turns the map into the single string the service method takes.
        String paramsData = createPostData(params);


        // addDisposable holds the subscription returned by subscribeWith, so it is tracked
        // together with the repository's other subscriptions.
        addDisposable(iApiService.commentLike(paramsData)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    @Override
                    public void onSuccess(BaseResponseVo apiResponse) {

                        Gson gson = new Gson();
                        // BaseResponseVo is written back to JSON and read as BaseVo, so only
                        // fields whose names both classes share carry over.
                        BaseVo baseVo = gson.fromJson(gson.toJson(apiResponse), new TypeToken<BaseVo>() {
                        }.getType());
                        if (null != listener) {
                            listener.onSuccess(baseVo);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                }.addListener(listener)));
    }
}
