/*
 * Builds the video picker view. The constructor loads the video list once, wraps it in a
 * VideoAdapter and binds the adapter to the grid. getSelectedPath later maps the adapter's
 * selection back to a file path.
 */
package com.velraNia.mobilecircle.videoloader;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.velraNia.R;

import java.util.List;

public class VideoSelectView {
    private View rootView;
    private Context context;
    List<Video> videos;
	int count;
	VideoAdapter adapter;
	GridView gridView;
    public VideoSelectView(Context context) {
        rootView = View.inflate(context, R.layout.view_select_video, null);
        this.context = context;

        videos = new VideoLoader(context).getVideos();
        count = videos.size();
        adapter = new VideoAdapter(context, videos);

        gridView = (GridView) rootView.findViewById(R.id.id_gridView);
        gridView.setAdapter(adapter);
    }

    public View getView() {
        return rootView;
    }

    public String getSelectedPath(){
        // The adapter holds this same list, so its position indexes videos directly. Null means
        // nothing was chosen.
        if(adapter.selectedPosition >= 0){
            return videos.get(adapter.selectedPosition).getPath();
        }
        return null;
    }
}
