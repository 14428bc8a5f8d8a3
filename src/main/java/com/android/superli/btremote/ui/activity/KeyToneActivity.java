/*
 * Lets the user pick a key tone and hear it. initData creates a SoundPlayer and plays the tone
 * saved under the current key-sound name. When that tone's id is -1, the player is paused instead.
 * Selecting a row plays the chosen tone in the same way and posts the KeyTone object on the
 * default EventBus for any subscriber. The player is stopped in onDestroy.
 */
package com.android.superli.btremote.ui.activity;

import app.settings.AppSettings;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.KeyTone;
import com.android.superli.btremote.ui.adapter.KeyToneAdpter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.player.SoundPlayer;

public class KeyToneActivity extends XActivity {
    /**
     * Created in initData and shared with the selection listener; onDestroy checks it for null
     * before stopping it.
     */
    private SoundPlayer soundPlayer;

    @Override
    public void initData() {
        soundPlayer = new SoundPlayer(this);
        soundPlayer.setLooping(false);
        soundPlayer.setVolume(1f, 1f);
        // The tone is looked up by the saved name, and its id is read directly, so the lookup is
        // expected to return a non-null KeyTone.
        KeyTone keyTone = AppSettings.findKeyToneByName(AppSettings.getKeySound());
        if(keyTone.id!=-1) {
            soundPlayer.setPaused(false);
            soundPlayer.playAsset(keyTone.path, false);
        }else{
            soundPlayer.setPaused(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.key_tone;
    }

    @Override
    public void bindUI(View rootView) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        KeyToneAdpter adapter = new KeyToneAdpter(this);
        recyclerView.setHasFixedSize(true); //使Recyclerview保持固定的大小,这样会提高Recyclerview的性能
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // 设置对象
        List<KeyTone> keyTones = AppSettings.getKeyTones();
        adapter.setItems(keyTones);
        adapter.setOnKeyToneSelectListener(new KeyToneAdpter.OnKeyToneSelectListener() {
            @Override
            public void onKeyToneSelected(KeyTone keyTone) {
                if(keyTone.id!=-1){
                    soundPlayer.setPaused(false);
                    soundPlayer.playAsset(keyTone.path, true);
                }else{
                    soundPlayer.setPaused(true);
                }
                // The event is posted for every selection, including one with id -1 that only
                // pauses the player.
                EventBus.getDefault().post(keyTone);
            }
        });
    }
}
