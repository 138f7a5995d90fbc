/*
 * Shows one list of user audio results in a RecyclerView and keeps its playback display in step
 * with other cards through EventBus. The list and a result type arrive as arguments from
 * newInstance, and the adapter is built once the activity exists. When an item starts or stops, an
 * AudioProgressEvent tagged with this card's type is posted. Incoming PlayStateEvents update this
 * card's playing item when the type matches and reset it otherwise, so only one card shows audio
 * playing.
 */
package com.evdanix.app.pthcore.activity.mock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.mvpbase.BasicFragment;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.mock.listener.UserAudioListener;
import com.evdanix.app.pthcore.adapter.MockExamResultTopsAdapter;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.tool_core.helper.EventBusHelper;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardFragment extends BasicFragment {

    private RecyclerView recyclerView;
    private List<MockResultBean.UserAudio> mockResults;
    private MockExamResultTopsAdapter adapter;
    private int resultType;

    /**
     * The list is stored as a Serializable, so it must be a serializable List implementation or
     * the cast throws; the type identifies this card in events.
     */
    public static CardFragment newInstance(List<MockResultBean.UserAudio> list, int type) {
        CardFragment cardFragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MockResultBean", (Serializable) list);
        bundle.putInt("type", type);
        cardFragment.setArguments(bundle);
        return cardFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mockResults = (List<MockResultBean.UserAudio>) bundle.getSerializable("MockResultBean");
            // A missing type reads as -1.
            resultType = bundle.getInt("type", -1);
        }
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole life.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pth_fragment_mock_card, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has found recyclerView; the adapter gets the argument list and
        // type.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        adapter = new MockExamResultTopsAdapter(getActivity(), mockResults, resultType);
        recyclerView.setAdapter(adapter);

        adapter.setOnAudioPlayListener(new UserAudioListener() {
            @Override
            public void onAudioLoaded(MockResultBean.UserAudio audioModel, boolean isPlaying) {
                // A newly started item has its progress reset to 0 before the event is posted, so
                // its bar restarts from the beginning.
                if (isPlaying) {
                    audioModel.setProgress(0);
                    adapter.notifyDataSetChanged();
                }
                EventBusHelper.post(new AudioProgressEvent(audioModel, isPlaying, resultType));
            }
        });
    }

    /**
     * 多个audio item只播放其中一个
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayStateEvent event) {
        // When the type matches, the play state and progress are copied onto the adapter's
        // currently playing item.
        if (event.getType() == resultType) {
            ((MockResultBean.UserAudio) adapter.getAudioList().get(adapter.getPlayingPosition())).setPlaying(event.isPlaying());
            ((MockResultBean.UserAudio) adapter.getAudioList().get(adapter.getPlayingPosition())).setProgress(event.getProgress());
            adapter.notifyDataSetChanged();
        } else {
            // An event for another card stops this card's playing item, if it has one (-1 means
            // none), and sets its progress to -1 so it no longer shows as playing.
            if (adapter.getPlayingPosition() != -1) {
                ((MockResultBean.UserAudio) adapter.getAudioList().get(adapter.getPlayingPosition())).setPlaying(false);
                ((MockResultBean.UserAudio) adapter.getAudioList().get(adapter.getPlayingPosition())).setProgress(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
