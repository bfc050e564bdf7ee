/*
 * Lists records taken from event 104. When there are none, it swaps the list for an empty tip and
 * an add button that opens AddMatter. The activity and CompleteListAdapter share one items list:
 * the observer rewrites it in place, and refreshList toggles the three views and notifies the
 * adapter. refreshList needs adapter, so onCreate builds the adapter before it binds the observer
 * or refreshes.
 */
package com.quavoto.note.ui.completeList;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;
import com.quavoto.note.model.EventRecord;
import com.quavoto.note.ui.addMatter.AddMatter;
import com.quavoto.note.util.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 事项记录列表
 *
 * 无记录时显示提示与添加按钮
 * */
public class CompleteList extends BaseActivity {
    private final List<EventRecord> items = new ArrayList<>();
    private CompleteListAdapter adapter;

    private void refreshList() {
        // 切换提示资源
        boolean empty = items.size() == 0;
        findViewById(R.id.emptyTip).setVisibility(empty ? View.VISIBLE : View.GONE);

        // 添加按钮显示时机
        View addBtn = findViewById(R.id.addBtn);
        // The listener is set again on each refresh and replaces the previous one, so repeated
        // refreshes still leave a single handler.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AddMatter.class);
            }
        });
        addBtn.setVisibility(empty ? View.VISIBLE : View.GONE);

        // 刷新ListView
        findViewById(R.id.itemList).setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_list);

        ListView listView = findViewById(R.id.itemList);
        adapter = new CompleteListAdapter(this, R.layout.complete_list_card, items);
        listView.setAdapter(adapter);

        bindStickyObserver(104, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle bundle) {
                // Clearing first makes each 104 bundle replace the list rather than append to it.
                // Every idList entry must be a numeric string that names a sub-bundle under the
                // same key; its event and time default to empty strings.
                items.clear();
                for (String id : bundle.getStringArrayList("idList")) {
                    Bundle thisBundle = bundle.getBundle(id);
                    items.add(new EventRecord(
                            thisBundle.getString("event", ""),
                            thisBundle.getString("time", ""),
                            Integer.parseInt(id)
                    ));
                }

                refreshList();
            }
        });

        // Makes the views match the list even if no 104 bundle is delivered while binding.
        refreshList();
    }
}
