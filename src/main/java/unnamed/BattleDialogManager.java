/*
 * Builds and drives the in-battle dialogs (pause, dominant species, extinction, countdown, stage
 * completed) for one battle activity. The constructor reads stageId and mapId from the launching
 * intent, creates the button listeners, then builds one reusable Dialog per DialogType. Most
 * listeners dispose the battle engine and/or finish the activity before starting the next screen.
 * showDialog and dismissAll keep one dialog visible at a time and toggle the activity's pause
 * button, while startCountdown posts timed tasks that tick the countdown and then resume the
 * engine.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.activities.BaseBattleActivity;
import com.ixleren.android.userinterface.activities.CampaignBattleActivity;
import com.ixleren.android.userinterface.activities.ChooseMapActivity;
import com.ixleren.android.userinterface.activities.ChooseStageActivity;
import com.ixleren.android.userinterface.activities.RandomBattleActivity;
import com.ixleren.android.userinterface.activities.SpecieActivity;

import java.util.HashMap;
import java.util.Iterator;

public class BattleDialogManager {

	public enum DialogType {
		PAUSE,
		DOMINANT_SPECIE,
		EXTINGUISHED,
		COUNTDOWN,
		STAGE_COMPLETED		
	}
	
	private View.OnClickListener resumeListener;
	private View.OnClickListener mapsListener;	
	private View.OnClickListener restartListener;
	private View.OnClickListener nextMapListener;
	private View.OnClickListener stagesListener;
	private View.OnClickListener specieListener;
	private View.OnClickListener exitListener;
	
	private final int stageId;
	private final int mapId;
	
	/**
	 * Cleared by the restart listener so any later showDialog call does nothing while the activity
	 * finishes; this class never sets it back to true.
	 */
	private boolean dialogsAllowed = true;
	
	/**
	 * Both handlers use the Looper of the thread that builds this manager; uiHandler delays the
	 * resume, countdownHandler runs the countdown ticks.
	 */
	private Handler uiHandler = new Handler();
	private Handler countdownHandler = new Handler();
	
	private BaseBattleActivity activity;
	private GameScene battleEngine;	
	
	/**
	 * Filled in the constructor with an entry for every DialogType, so lookups by type never
	 * return null.
	 */
	private HashMap<DialogType, Dialog> dialogs;
	
	
	public BattleDialogManager(BaseBattleActivity activity) {
		this.activity = activity;
		this.battleEngine = activity.getBattleEngine();
        // Both ids default to -1 when the intent lacks the extra.
        this.stageId = activity.getIntent().getIntExtra("stageId", -1);
        this.mapId = activity.getIntent().getIntExtra("mapId", -1);

        // Must run before the dialogs are built, because the create*Dialog methods attach these
        // listener fields and would otherwise attach null.
        createListeners();
        
		dialogs = new HashMap<BattleDialogManager.DialogType, Dialog>(5);
		dialogs.put(DialogType.PAUSE, createPauseDialog());
		dialogs.put(DialogType.DOMINANT_SPECIE, createDominantSpecieDialog());
		dialogs.put(DialogType.EXTINGUISHED, createExtinguishedDialog());
		dialogs.put(DialogType.COUNTDOWN, createCountdownDialog());	
		dialogs.put(DialogType.STAGE_COMPLETED, createStageCompletedDialog());
	}
	
	private void createListeners() 
	{
		resumeListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismissAll();
				// resume the battle with a short delay
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {	activity.resumeBattle();	}
				},250);
			}
		};
		
		specieListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismissAll();
                activity.finish();
				
				Intent intent = new Intent(activity, SpecieActivity.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.putExtra("afterBattle", true);
		        intent.putExtra("stageId", stageId);
		        intent.putExtra("mapId", mapId);
		        activity.startActivity(intent);
			}
		};		
		
		mapsListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The engine is disposed before the activity finishes.
				battleEngine.dispose();
				dismissAll();
                activity.finish();
					
				Intent intent = new Intent(activity, ChooseMapActivity.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.putExtra("stageId", stageId);
		        activity.startActivity(intent);
			}
		};
		
		restartListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Set first so that any showDialog call arriving after the restart begins is
				// ignored.
				dialogsAllowed = false;
				
				battleEngine.dispose();
				dismissAll();
                activity.finish();
                
                Intent intent = new Intent(activity, activity.getClass());
                // Copies every original extra so the new instance starts the same battle, then
                // marks it as a restart.
                if (activity.getIntent().getExtras() != null) {
                    intent.putExtras(activity.getIntent().getExtras());
                }
                intent.putExtra("restart", true);
                activity.startActivity(intent);
			}
		};		
		
		nextMapListener = new View.OnClickListener() { 
            
			@Override
			public void onClick(View v) {
				battleEngine.dispose();
				// Random battles relaunch a fresh RandomBattleActivity; campaign battles look up
				// the map after mapId within stageId.
				if (activity instanceof RandomBattleActivity) {
					dismissAll();
					activity.finish();
					// Random battles start fresh with no extras.
					Intent intent = new Intent(activity, RandomBattleActivity.class);
					activity.startActivity(intent);		
				} else {
		            Level nextMap = Stages.findStage(v.getContext(), stageId).findNextMap(mapId);
		            dismissAll();
					
		            // With no next map the stage is finished: the activity is not finished, and
		            // the stage-completed dialog is shown instead.
		            if (nextMap != null) {
		            	activity.finish();
		            	Intent intent = new Intent(activity, CampaignBattleActivity.class);
                        intent.putExtra("stageId", stageId);
		    			intent.putExtra("mapId", nextMap.getId());
		    			activity.startActivity(intent);		
		            } else {
		            	showDialog(DialogType.STAGE_COMPLETED);		            
		            }	       
				}
			}
		};
		
		stagesListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismissAll();
				
				Intent intent = new Intent(activity, ChooseStageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		};
		
		exitListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismissAll();
                activity.finish();
					
				Intent intent = new Intent(activity, ChooseMapActivity.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.putExtra("stageId", stageId);
		        activity.startActivity(intent);
			}
		};
	}
	
	/**
	 * Shared setup for every battle dialog: no title bar, transparent background so the layout
	 * draws its own frame, and not cancelable, so only the dialog's buttons close it.
	 */
	private Dialog createDialog(int resourceId) {
		Dialog dialog = new Dialog(activity);  		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	    // Copies the activity's system UI visibility flags to the dialog window, so its decor view
	    // uses the same system UI state as the battle.
	    dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
		dialog.setContentView(resourceId);		
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(false);
		return dialog;
	}
	
	private Dialog createStageCompletedDialog() {
		Dialog dialog = createDialog(R.layout.dialog_stage_complited);
		((Button)dialog.findViewById(R.id.stagesDialogButton)).setOnClickListener(stagesListener);
		return dialog;
	}
	
	private Dialog createCountdownDialog() {
		return createDialog(R.layout.dialog_countdown);
	}
	
	private Dialog createPauseDialog() {
		Dialog dialog = createDialog(R.layout.dialog_pause);
		((Button)dialog.findViewById(R.id.resumeDialogButton)).setOnClickListener(resumeListener);
		((Button)dialog.findViewById(R.id.restartDialogButton)).setOnClickListener(restartListener);
		((Button)dialog.findViewById(R.id.exitDialogButton)).setOnClickListener(exitListener);
		return dialog;
	}	
	
	private Dialog createExtinguishedDialog() {
		Dialog dialog = createDialog(R.layout.dialog_estinguished);
		// In random battles the maps button is hidden, leaving only restart.
		if (activity instanceof RandomBattleActivity) {
			((Button)dialog.findViewById(R.id.mapsDialogButton)).setVisibility(View.GONE);
		} else {
			((Button)dialog.findViewById(R.id.mapsDialogButton)).setOnClickListener(mapsListener);
		}
		((Button)dialog.findViewById(R.id.restartDialogButton)).setOnClickListener(restartListener);
		return dialog;
	}	
	
	private Dialog createDominantSpecieDialog() {
		Dialog dialog = createDialog(R.layout.dialog_dominant_specie);
		if (activity instanceof RandomBattleActivity) {
			((Button)dialog.findViewById(R.id.mapsDialogButton)).setVisibility(View.GONE);
			((Button)dialog.findViewById(R.id.specieDialogButton)).setVisibility(View.GONE);
		} else {
			((Button)dialog.findViewById(R.id.mapsDialogButton)).setOnClickListener(mapsListener);
			((Button)dialog.findViewById(R.id.specieDialogButton)).setOnClickListener(specieListener);
		}
		((Button)dialog.findViewById(R.id.nexMapDialogButton)).setOnClickListener(nextMapListener);
		return dialog;
	}
	
	
	
	
	/**
	 * Timeline: the countdown dialog shows at once, controls reset at 1500 ms, and the first tick
	 * runs at 1550 ms, then every 1000 ms.
	 */
	public synchronized void startCountdown() {
		showDialog(DialogType.COUNTDOWN);
		
		countdownHandler.postDelayed(new Runnable() {
			@Override
			public void run() {	battleEngine.resetControls(); }
		}, 1500);	
		
		countdownHandler.postDelayed(createCountdownTask(), 1550);
	}
	
	public synchronized void dismissAll() {
		Iterator<Dialog> iterator = dialogs.values().iterator();
		while (iterator.hasNext()) {
			Dialog dialog = iterator.next();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}		
		// Any dismissal re-enables the pause button that showDialog disabled.
		activity.setPauseButtonEnabled(true);
	}	
	
	public synchronized Dialog getDialog(DialogType type) {
		return dialogs.get(type);
	}
	
	public synchronized void showDialog(DialogType type) 
	{
		// Ignored entirely once a restart has started.
		if (dialogsAllowed) {
			// Hides any other open dialog first, so only the requested one is visible.
			dismissAll();
			dialogs.get(type).show();
			activity.setPauseButtonEnabled(false);
		}
	}
	
	public synchronized boolean isDialogShowing(DialogType type) {
		return dialogs.get(type).isShowing();
	}

	/**
	 * Each call returns a task with its own counter starting at 3, so every countdown restarts
	 * from 3.
	 */
	private Runnable createCountdownTask() {
		return new Runnable() {
			private int countdown = 3;
			public void run() {
				// Ticks with countdown 3, 2 and 1 update the dialog text and start a wander
				// animation; the tick with countdown 0 only finishes.
				if (countdown > 0) {
					activity.runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							Dialog dialog = getDialog(DialogType.COUNTDOWN);
							TextView textview = (TextView)dialog.findViewById(R.id.countdownDialogText);
							textview.setText(Integer.toString(countdown));
							textview.startAnimation(new WanderAnimation(400, new Point(10,10)));
						}
					});
				}
				
				countdown--;
				// Reposts itself 1000 ms later until the decrement drops the counter below zero,
				// giving four runs in total.
				if (countdown >= 0) {
					countdownHandler.postDelayed(this, 1000);
				} else {
					// countdown finished
					activity.setPauseButtonEnabled(true);
					Dialog dialog = getDialog(DialogType.COUNTDOWN);
					if (dialog != null && dialog.isShowing()) { 
						// Any exception from dismissing is reported silently, so the countdown
						// still reaches the resume check.
						try {
							dialog.dismiss();
						} catch (Exception ex) {
							CrashReporter.reportSilently(activity, ex);
						}
					}
					// Resumes the engine only if no resume is pending and the pause dialog is not
					// open.
					if (!activity.isResumePending() && !isDialogShowing(DialogType.PAUSE)) {
						battleEngine.resume();
					}
				}
			}
			
		};
	}
}
