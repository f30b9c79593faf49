/*
 * Shows a paged list of comments in a recycler view, with add, open and delete actions. getData(0)
 * clears the list and reloads page 1, while load-more moves pageIndex forward and fetches the next
 * page through loadData. setData then either appends that page or swaps in a fresh list and
 * rebuilds the adapter around it. Deleting, an OK result from a child fragment and an event with
 * code 30000 all lead to the same full reload, and init must run before the first getData because
 * a reload notifies the adapter that init creates.
 */
package audit.comment;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.auth.R;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.vm.AuditCommentViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

import event.EventMessage;
import adapter.CommentAdapter;
import utils.ToastUtils;

/**
 * 评论列表
 *
 */
public class AuditCommentListFragment extends BaseFragment{
    private CustomRecyclerView recyclerView;
    private FloatingActionButton addButton;
    private CommentAdapter adapter;
    private AuditCommentViewModel viewModel;
    /**
     * Backs the adapter; setData replaces this list for page 1, so the adapter has to be rebuilt
     * at that point.
     */
    private List<AuditComment> comments = new ArrayList<>();
    /**
     * Last page requested; load-more increments it before the request and loadData's error path
     * can step it back.
     */
    private int pageIndex = 1;

    private void removeComment(String commentId) {
        // Returns without deleting when checkAuditLogin fails.
        if (!checkAuditLogin()) {
            return;
        }

        viewModel.deleteComment(commentId, new AuditCommentViewModel.ActionCallback() {
            @Override
            public void onSuccess() {
                // After a delete the whole list reloads from page 1 instead of the row being
                // removed locally.
                getData(0);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showError(msg);
            }

            @Override
            public void onStart() {
            }
        });
    }

    public static AuditCommentListFragment newInstance() {
        return new AuditCommentListFragment();
    }

    /**
     * 获取页面信息
     *
     * @param page 0刷新
     */
    private void getData(int page) {
        // Page 0 means refresh: clearing and notifying first drops the old rows while page 1
        // loads, and resetting pageIndex makes setData treat the result as a fresh list.
        if (page == 0) {
            comments.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadData(1);
        } else {
            loadData(page);
        }
    }

    private void init() {
        recyclerView = findViewById(com.branelix.games.R.id.list);
        addButton = findViewById(R.id.add);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);

        adapter = new CommentAdapter(this.activity, comments, new CommentAdapter.ItemListener() {
            @Override
            public void onCommentClick(String commentId) {
                // Both the item and its reply button open the same detail screen; onFragmentResult
                // reloads on any OK result without checking the request code 10086.
                startFragmentForResult(CommentDetailFragment.newInstance(commentId), 10086);
            }

            @Override
            public void onReplyClick(String commentId) {
                startFragmentForResult(CommentDetailFragment.newInstance(commentId), 10086);
            }

            @Override
            public void onDeleteClick(String commentId) {
                removeComment(commentId);
            }
        });

        // Opens the editor; a RESULT_OK coming back reloads the list.
        addButton.setOnClickListener(v -> startFragmentForResult(CommentEditFragment.newInstance(), 0));

        recyclerView.setupRecycler(adapter, layoutManager);
        recyclerView.setListener(new CustomRecyclerView.RecyclerListener() {
            @Override
            public void loadMore() {
                // Example: on page 1, load-more sets pageIndex to 2 and requests page 2; if that
                // fails, loadData's onError puts it back to 1.
                pageIndex++;
                getData(pageIndex);
            }

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void reload() {
                getData(0);
            }
        });
    }

    private void loadData(int page) {
        viewModel.loadComments(page, new AuditCommentViewModel.ListCallback() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<AuditComment> data) {
                // The empty state is shown only when nothing is listed yet and the page came back
                // empty; an empty later page keeps the existing rows, and null data goes to
                // showSuccess.
                if (comments.size() == 0 && data != null && data.size() == 0) {
                    showEmptyData();
                } else {
                    showSuccess();
                }

                if (data != null && data.size() != 0) {
                    setData(data);
                }

                recyclerView.setLoadState(1);
            }

            @Override
            public void onError(String msg) {
                // Only the failed page that load-more counted in is rolled back; a failed page 1
                // or a response for an older page leaves pageIndex alone.
                if (page > 1 && page == pageIndex) {
                    pageIndex--;
                }
                recyclerView.setLoadState(2);
            }
        });
    }

    private void onAuditUserLoginOrLogoutListener(EventMessage event) {
        // Only code 30000 reloads the list from page 1; other codes are ignored here.
        if (event.getCode() == 30000) {
            Logger.debug("Audit用户重新登录了2");
            getData(0);
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        onAuditUserLoginOrLogoutListener(event);
    }

    private void setData(List<AuditComment> data) {
        // Later pages are appended and only the new range is announced; for page 1 the response
        // list itself becomes comments, so init() builds a new adapter over it and sets it on the
        // recycler again.
        if (pageIndex > 1) {
            int cachedSize = comments.size();
            comments.addAll(data);
            int currentSize = comments.size();

            // Example: 10 rows cached and 10 arriving gives an insert at position 10 of 10 items.
            adapter.notifyItemRangeInserted(cachedSize, currentSize - cachedSize);
        } else {
            comments = data;
            init();
        }
    }

    @Override
    public int getLayoutResId() {
        return com.branelix.games.R.layout.fragment_audit_community_comment_list;
    }

    @Override
    public int getContentResId() {
        return com.branelix.games.R.id.fl_content;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        viewModel = new AuditCommentViewModel();
        init();
        getData(0);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any request code reloads; only the result code matters.
        if (resultCode == Activity.RESULT_OK) {
            getData(0);
        }
    }
}
