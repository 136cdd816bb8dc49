/*
 * Hosts a player fragment in the container view, created from the "url" intent extra and a key
 * picked at random from a fixed array.
 */
package com.pririnix.online.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pririnix.online.R;
import com.pririnix.online.data.UrlPlayerFragment;

import java.util.Random;

public class YTActivity extends AppCompatActivity {

    private UrlPlayerFragment youTubeFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tube);
        showVideoFragment();
    }

    public void showVideoFragment() {
        youTubeFragment = UrlPlayerFragment.newInstance(getIntent().getStringExtra("url"), getApiKey());
        // The fragment is added on every onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.container, youTubeFragment).commit();
    }

    /**
     * Returns one of the four entries with equal chance; nextInt(4) gives 0 to 3.
     */
    public String getApiKey(){
        String[] apiKeyArray = {
                "YOUR_API_KEY",
                "YOUR_API_KEY",
                "YOUR_API_KEY",
                "YOUR_API_KEY"
        };
        Random random = new Random();
        return apiKeyArray[random.nextInt(apiKeyArray.length)];
    }

}
