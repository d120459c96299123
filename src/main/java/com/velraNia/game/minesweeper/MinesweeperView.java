/*
 * Hosts the minesweeper window: it inflates the game layout below a GameMenuView title bar and
 * wires a GridView to a MinesweeperAdapter. A one-second Timer bumps seconds and posts to
 * TimeHandler for display. Cell listeners read playing, adapter and mineHits directly. Games start
 * through restartGame, reached from the start button, and stopTimer ends them. PK mode, chosen
 * when config.userId is not "-1", changes how closing, winning and score submission behave.
 */
package com.velraNia.game.minesweeper;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.game.GameConfig;
import com.velraNia.game.GameMenuView;
import com.velraNia.game.GameUtils;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.miraria.control.CustomAlertDialog;

import java.util.Timer;

public class MinesweeperView extends BaseTileView
{

	private static int boardSize = 13;
	 private Button startButton;
	 private GridView gridView;
	 
	 Handler timeHandler;
	 LoadingDialog2 shareDialog;
	
	 private Timer timer; 

	 TextView timeText;
 /**
  * Elapsed whole seconds; the timer thread writes it and the UI thread reads it. PK forfeits set
  * it to -1 before submitting.
  */
 int seconds; 

 boolean playing = false; 
 
 int mineHits = 0;
 

 GameConfig config;


	private AbsoluteLayout.LayoutParams layoutParams;

	public MinesweeperView(Context context, AbsoluteLayout.LayoutParams layoutParams, GameConfig config) {
		super(context);

		this.layoutParams = layoutParams;
		this.config = config;
		this.setEnabledFlag(false);
		
		setDraggable(false);
		this.setLayoutParams(layoutParams);

		initViews();
	}

	private View contentView;

	private GameMenuView overlay;

	protected void initViews() {

		contentView = View.inflate(context5, R.layout.layout_saolei,
				null);

		addView(contentView, Setting.createLayoutParams(0, Setting.titleBarHeight,
				layoutParams.width, layoutParams.height));
		
		overlay = new GameMenuView(context5,layoutParams,0,this);
		
		addView(overlay, new AbsoluteLayout.LayoutParams(
				layoutParams.width, Setting.titleBarHeight, 0, 0));
		
		
		bindViews();
		bindListeners();
	}
	
	@Override
	 public void onRefresh() {
	 
	  	super.onRefresh();
	  	showCloseDialog(false);
	}

	@Override
	 public void onCloseWindow() {
	  
	  	super.onCloseWindow();
		 showCloseDialog(false);
	}
	
	private void showCloseDialog(final boolean submit)
	{
		String content = "";
		
		// In PK mode closing always asks, with config.nickName in the message. In normal mode it
		// asks only once the clock has started; otherwise it calls notifyLauncher at once.
		if(isPkMode())
		{
			content = String.format(context5.getString(R.string.game_pking_close), config.nickName);
		}
		else
		{
			if (seconds > 0) {
				content = context5.getString(R.string.tetris_close_tips);
			}
			else {
				notifyLauncher();
				return;
			}
		}
		
		new CustomAlertDialog(context5)
		.setTitle(context5.getString(R.string.Tips))
		.setMessage(content)
		.setIcon(R.drawable.icon_question)
		.setConfirm(context5.getString(R.string.yes), new CloseConfirmListener(this, submit))
		.setCancel(context5.getString(R.string.no), new CloseCancelListener(this))
		.show();
	}


	 //响应布局变化  
	 @Override
	 public void onLayoutChanged(AbsoluteLayout.LayoutParams lp) {  
		 
		 this.setLayoutParams(lp);
		 overlay.setLayoutParams(new AbsoluteLayout.LayoutParams(
					lp.width, Setting.titleBarHeight, 0, 0));
		 
		 contentView.setLayoutParams( Setting.createLayoutParams(0, Setting.titleBarHeight,lp.width, lp.height));
	 }

	 /**
	  * mineHits is reset only here, so a new config also starts a new mine-hit count; performClick
	  * runs the same path as pressing the start button.
	  */
	 public void restartWithRecord(GameConfig config) {
		this.config = config;
		mineHits = 0;
		startButton.performClick();
		
	 }

	private void bindViews() {

		timeText = (TextView) contentView.findViewById(R.id.time);
		timeHandler = new TimeHandler(this);
				
		startButton = (Button) contentView.findViewById(R.id.startbtn); 
		gridView = (GridView) contentView.findViewById(R.id.gv); 
	 
		// A Timer exists before the first game, so stopTimer and restartGame always have one to
		// cancel.
		timer = new Timer();
	 
		 
		adapter = new MinesweeperAdapter(boardSize, context5,layoutParams);
		
		 
		gridView.setNumColumns(boardSize);
		gridView.setAdapter(adapter); 
	}  

	public void restartGame(){
	  	// A cancelled java.util.Timer cannot schedule again, so a new one is made; the new adapter
	  	// also builds a new board with fresh mines.
	  	timer.cancel();

		timer = new Timer();

		playing = true;
	  	seconds = 0;
		adapter = new MinesweeperAdapter(boardSize, context5,layoutParams); 
		gridView.setAdapter(adapter); 
		// With zero delay the first tick runs at once, so seconds reads 1 right after starting.
		timer.schedule(new TimeTickTask(this), 0, 1000);

	 
	}
	
	
 @Override
 public void release() {
  
  	super.release();
	  	stopTimer();
 }

	final void stopTimer() {
		timer.cancel(); 
	  	playing = false;
	}

	  public boolean isPkMode()
	  {
	  	return !config.userId.equals("-1");
	  }

  MinesweeperAdapter adapter;

 private void bindListeners() {
	  startButton.setOnClickListener(new RestartClickListener(this)); 
	 
	  gridView.setOnItemLongClickListener(new CellLongClickListener(this));
	  
	 
	  gridView.setOnItemClickListener(new CellClickListener(this));
	 } 
 
 
 

 public void submitScore(boolean showTips) {
	 // The score is the elapsed seconds as text, so a forfeit sends "-1". The progress dialog
	 // appears only when showTips is true, and SubmitResultCallback dismisses it.
	 config.score = seconds + "";
		
		if(showTips)
		{
			shareDialog = new LoadingDialog2();

		if(isPkMode())
		{
			shareDialog.showWithText(context5, context5.getString(R.string.commit_game_tips), true);
		}
		else
		{
		shareDialog.showWithText(context5, context5.getString(R.string.game_commit_tips), true);
		}
		}

	 GameUtils.sendResult(context5, config, new SubmitResultCallback(this, showTips));
 }
 
 
}
