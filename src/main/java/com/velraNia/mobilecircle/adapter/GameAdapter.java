/*
 * Shows a list of game apps, each row with an icon, a title, a description and a start button.
 * setGames copies the given elements into the adapter's own list, so later edits to the caller's
 * list are not seen until setGames runs again. A null argument is ignored and the old rows stay.
 * getView reuses rows through GameViewHolder and attaches a fresh GameStartClickListener on each
 * bind.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.mobilecircle.entity.GameApp;
import com.velraNia.mobilecircle.tool.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends SafeUnregisterAdapter {

    Context context;

    /**
     * Never null: it is created here and only cleared and refilled, so getCount needs no null
     * check.
     */
    private List<GameApp> games = new ArrayList<>();

    public GameAdapter(Context context) {
        this.context = context;
    }

    public void setGames(List<GameApp> games) {
        if (games != null) {
            this.games.clear();
            this.games.addAll(games);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return games.size();
    }

    public GameApp getGame(int position) {
        return games.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getGame(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GameViewHolder();
            convertView = View.inflate(context, R.layout.item_game_list, null);
            viewHolder.logo = convertView.findViewById(R.id.iv_logo);
            viewHolder.startButton = convertView.findViewById(R.id.btn_start);
            viewHolder.description = convertView.findViewById(R.id.tv_dec);
            viewHolder.title = convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GameViewHolder) convertView.getTag();
        }
        if (games != null && games.get(position) != null) {
            GameApp game = games.get(position);
            GlideUtils.loadImageWithSize(context, game.getIcon(), R.color.bg_line, R.color.bg_line, viewHolder.logo);
            viewHolder.title.setText(game.getName());
            viewHolder.description.setText(game.getDes());
            // A new listener on each bind ties the button to this position's game, so a recycled
            // row never launches the game it showed before.
            viewHolder.startButton.setOnClickListener(new GameStartClickListener(this, game));
        }
        return convertView;
    }

    static class GameViewHolder {
        ImageView logo;
        TextView title;
        TextView description;
        Button startButton;
    }

}
