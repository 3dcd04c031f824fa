package com.smart.core.myhelp;

// The help requests the user follows.
public class MyFollowHelpActivity extends MyHelpActivity {

    @Override
    protected int getHelpType() {
        // Sent as "type" to gethelplist. The base screen sends 0 and the posted-requests screen
        // sends 1.
        return 2;
    }

    @Override
    protected String getHelpTitle() {
        return "我关注的求助";
    }
}
