/*
 * Runs the main photo screen: a full-screen list activity whose body is built by MainLayout, with
 * a pop-up menu of actions for a shared, static list of PhotoInfo entries. onCreate sets up the
 * window, the state, the views and the popup, in that order. onStart then has the popup shown
 * through myHandler. Each menu button swaps its icon on press and release, then acts on the
 * release. Before acting, every button checks whether the notice overlay is still shown; if it is,
 * the action runs only after that notice is closed. The state shared across all of this is
 * photoPosition, imagelist and isAlbumPublic.
 */
package com.fenvinix.android.project.facebook_en_lite_main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinix.android.project.facebook_en_lite_adapter.ImageAdapter;
import com.fenvinix.android.project.facebook_en_lite_adapter.SetupAdapter;
import com.fenvinix.android.project.facebook_en_lite_camera.TakePic;
import com.fenvinix.android.project.facebook_en_lite_data_obj.PhotoInfo;
import com.fenvinix.android.project.facebook_en_lite_file_util.SettingItemView;
import com.fenvinix.android.project.facebook_en_lite_layout.MainLayout;
import com.fenvinix.android.project.facebook_en_lite_layout.NoticeLayout;
import com.fenvinix.android.project.facebook_en_lite_listphoto.PhotoList;
import com.fenvinix.android.project.facebook_en_lite_menuView.MenuView;
import com.fenvinix.android.project.facebook_en_lite_util.UnitTransferUtil;
import com.facebook.android.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoShower extends ListActivity {
	
	//Var General
	public static int photoPosition;
	/**
	 * This list is public and static, so other classes can read and change it. Its size is what
	 * the upload counter shows, and it is what onRestart and the delete action put back into
	 * uploadCount.
	 */
	public static List<PhotoInfo> imagelist;
	/**
	 * Defaults to true in iniVar. It is changed only by the Save button of the setup dialog: a
	 * checked hidden box makes it false.
	 */
	public static boolean isAlbumPublic;
	
	//Var View
	private RelativeLayout layout;
	private RelativeLayout baseLayout;
	/**
	 * Static so that code outside this activity can reach the adapter. It is taken from MainLayout
	 * in iniView.
	 */
	public static ImageAdapter imageAdapter;
	public static SetupAdapter setupAdapter;
	private PopupWindow pop;
	/**
	 * This overlay is added on top of baseLayout in iniView. Every menu action tests isShown() on
	 * it, and the overlay stays until one of the Close buttons removes it.
	 */
	private NoticeLayout noticeLayout;
	
	//Var Menu
	private ImageView menuTrigger;
	private ImageView cancelTrigger;
	private ImageButton photos;
	private ImageButton edit;
	private ImageButton upload;
	private ImageButton setcover;
	private ImageButton delete;
	private ImageButton setting;
	
	//Var SetupAdapeter
	private List<SettingItemView> settingitem;
	private ListView setuplist;
	
	//Var SystemCheak
	private WindowManager manager;
	private ConnectivityManager connectivityManager;
	
	//Var View Modifing
	public static TextView uploadCount;
	public static ImageView bigPic;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added. iniView calls setContentView,
		// so this call has to come before iniView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		manager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// iniVar sets photoPosition to -1 and creates an empty imagelist before any view or
		// listener can read them. CreateMenuPopupWindow comes last because the touch listeners it
		// attaches refer to views set up in iniView, such as layout and menuTrigger.
		iniVar();
		iniView();
		CreateMenuPopupWindow();
	}
	
	public void onDestroy() {
		super.onDestroy();
		// pop is created in onCreate, so it is never null here. Dismissing it keeps the popup
		// window from outliving the activity's own window.
		if(pop.isShowing()){
			pop.dismiss();
		}
	}
	
	public void onStart() {
		super.onStart();
		// A worker thread only queues a message. myHandler was created with the activity, on the
		// UI thread, so the popup is shown there once the queued message is handled, after onStart
		// has returned.
		new Thread(new Runnable() {
			public void run() {
				myHandler.sendMessage(myHandler.obtainMessage());	
			}
		}).start();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is the id that onOptionsItemSelected matches for logout.
		menu.add(0, 1, 0, R.string.photoshower_logout).setIcon(R.drawable.exit_36);
		return true;
	}
	
	public void onRestart() {
		super.onRestart();
		// imagelist is static and may have been changed while this activity was stopped.
		// Refreshing the adapter and the counter brings both back in line with the list's current
		// size.
		imageAdapter.notifyDataSetChanged();
		uploadCount.setText(Integer.toString(imagelist.size()));
	}
	
	Handler myHandler=new Handler() {   
		public void handleMessage(Message msg){
			// The popup is placed as offsets from the centre of layout. The horizontal offset is
			// computed from -74 by ScaleWidth and the vertical one from 150 by DIPtoPX. Every
			// other show call in this class uses the same position.
			pop.showAtLocation(layout, Gravity.CENTER,UnitTransferUtil.ScaleWidth(PhotoShower.this,-74),UnitTransferUtil.DIPtoPX(PhotoShower.this,150));		 
		}      
	};
	
	//Menu Listening
	OnTouchListener notice=new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_UP does anything here. Returning true even on ACTION_DOWN consumes the
			// gesture, so Android keeps sending this view the rest of it, including the up event.
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				// The notice alert, if one is shown, does not block what follows. The popup is
				// shown straight away while the alert is still up.
				checkNoticeView();
				if(!pop.isShowing()){
					pop.showAtLocation(layout, Gravity.CENTER,UnitTransferUtil.ScaleWidth(PhotoShower.this,-74),UnitTransferUtil.DIPtoPX(PhotoShower.this,150));
				}
				break;
			}
			return true;
		}
	};
    	
	OnTouchListener trigger=new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// On press, both tab images switch to menu_tag_down. The cancel listener below
				// switches them to menu_tag_up.
				ChangeButtonColor(2);
				break;
			case MotionEvent.ACTION_UP:
				checkNoticeView();
				// The trigger and cancel listeners both toggle the popup: they hide it when it is
				// shown and show it when it is not.
				if(pop.isShowing()){
					pop.dismiss();
				}
				else {
					pop.showAtLocation(layout, Gravity.CENTER,UnitTransferUtil.ScaleWidth(PhotoShower.this,-74),UnitTransferUtil.DIPtoPX(PhotoShower.this,150));
				}
				break;
			}
			return true;
		}
	};
	
	OnTouchListener cancel=new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				ChangeButtonColor(1);
				break;
			case MotionEvent.ACTION_UP:
				checkNoticeView();
				if(pop.isShowing()){
					pop.dismiss();
				}
				else {
					pop.showAtLocation(layout, Gravity.CENTER,UnitTransferUtil.ScaleWidth(PhotoShower.this,-74),UnitTransferUtil.DIPtoPX(PhotoShower.this,150));
				}
				break;
			}
			return true;
		}
	};
	
	OnTouchListener PHOTOS=new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// A display height of exactly 480 pixels selects the 64x64 icon. Any other height
				// uses the 40x40 one. The press icon is the "over" variant, and the release puts
				// the normal one back.
				if(manager.getDefaultDisplay().getHeight() == 480){
					photos.setImageResource(R.drawable.icon_photos_over_64x64);
				}
				else{
					photos.setImageResource(R.drawable.icon_photos_over_40x40);
				}
				break;
			case MotionEvent.ACTION_UP:
				if(manager.getDefaultDisplay().getHeight() == 480){
					photos.setImageResource(R.drawable.icon_photos_64x64);
				}
				else{
					photos.setImageResource(R.drawable.icon_photos_40x40);
				}
				
				// Picking photos needs mounted external storage. If it is not mounted, only an
				// information alert appears and no picker is opened.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					// While the notice is up, its alert is shown first, and pressing Close both
					// removes the notice and opens the photo source dialog. Once the notice is
					// gone, the else branch removes nothing and opens the dialog directly.
					if(noticeLayout.isShown() == true){
						new AlertDialog.Builder(v.getContext())
						.setTitle("Batch Photos Uploader - Facebook Lite version")
						.setMessage("Batch Photos Uploader - Facebook Lite version can upload 5 photos only for each time.For enjoying a complete batch upload service, please purchase the full version.")
						.setPositiveButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								baseLayout.removeView(noticeLayout);
								buildPhotoDialog().show();
							}
						}).show();
					}
					else {
						baseLayout.removeView(noticeLayout);
						buildPhotoDialog().show();
					}
				}
				else{
					new AlertDialog.Builder(v.getContext())
					.setTitle("System Information")
					.setMessage("Please put your SD card into your device")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {	
						}
					}).show();
				}
				break;
			}
			return true;
		}
	};
	
	OnTouchListener EDIT=new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				if(manager.getDefaultDisplay().getHeight() == 480){
					edit.setImageResource(R.drawable.icon_edit_over_64x64);
				}
				else{
					edit.setImageResource(R.drawable.icon_edit_over_40x40);
				}
				break;
			case MotionEvent.ACTION_UP:
				if(manager.getDefaultDisplay().getHeight() == 480){
					edit.setImageResource(R.drawable.icon_edit_64x64);
				}
				else{
					edit.setImageResource(R.drawable.icon_edit_40x40);
				}
				
				// The same gate as in the other buttons: the notice alert first, then the action
				// once Close is pressed. After that, photoPosition == -1 means no photo is
				// selected, and then the user is asked to select one instead of the edit dialog
				// being built.
				if(noticeLayout.isShown() == true){
					new AlertDialog.Builder(v.getContext())
					.setTitle("Batch Photos Uploader - Facebook Lite version")
					.setMessage("Batch Photos Uploader - Facebook Lite version can upload 5 photos only for each time.For enjoying a complete batch upload service, please purchase the full version.")
					.setPositiveButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							baseLayout.removeView(noticeLayout);
							// buildEditDialog indexes imagelist with photoPosition, so this -1
							// check must come before it is called.
							if(photoPosition == -1){
								new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
							}
							else {
								buildEditDialog().show();
							}
						}
					}).show();
				}
				else {
					if(photoPosition == -1){
						new AlertDialog.Builder(PhotoShower.this)
						.setTitle("System Information")
						.setMessage("Please select photos first")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
					else{
						buildEditDialog().show();
					}
				}
				
				break;
			}
			return true;
		}
	};
	
	OnTouchListener UPLOAD=new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				if(manager.getDefaultDisplay().getHeight() == 480){
					upload.setImageResource(R.drawable.icon_upload_over_64x64);
				}
				else{
					upload.setImageResource(R.drawable.icon_upload_over_40x40);
				}
				
				
				break;
			case MotionEvent.ACTION_UP:
				if(manager.getDefaultDisplay().getHeight() == 480){
					upload.setImageResource(R.drawable.icon_upload_64x64);
				}
				else{
					upload.setImageResource(R.drawable.icon_upload_40x40);
				}
				
				
				if(noticeLayout.isShown() == true){
					new AlertDialog.Builder(v.getContext())
					.setTitle("Batch Photos Uploader - Facebook Lite version")
					.setMessage("Batch Photos Uploader - Facebook Lite version can upload 5 photos only for each time.For enjoying a complete batch upload service, please purchase the full version.")
					.setPositiveButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							baseLayout.removeView(noticeLayout);
							// Upload checks that the list is not empty, not that a photo is
							// selected. With one or more photos stored, the upload may go ahead
							// even when photoPosition is -1.
							if(imagelist.size() == 0){
								new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
							}
							else{
								// getActiveNetworkInfo returning null means there is no active
								// network. In that case only a "No Connection" alert is shown and
								// the upload dialog is not built.
								connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
								if(connectivityManager.getActiveNetworkInfo()==null){
									new AlertDialog.Builder(PhotoShower.this)
									.setTitle("System Information")
									.setMessage("No Connection")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									}).show();
								}
								else{
									buildUploadDialog().show();
								}
							}
						}
					}).show();
				}
				else {
					if(imagelist.size() == 0){
						new AlertDialog.Builder(PhotoShower.this)
						.setTitle("System Information")
						.setMessage("Please select photos first")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
					else{
						connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						if(connectivityManager.getActiveNetworkInfo()==null){
							new AlertDialog.Builder(PhotoShower.this)
							.setTitle("System Information")
							.setMessage("No Connection")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
						}
						else{
							buildUploadDialog().show();
						}
					}
				}
				
				break;
			}
			return true;
		}
	};

	OnTouchListener SETCOVER=new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				if(manager.getDefaultDisplay().getHeight() == 480){
					setcover.setImageResource(R.drawable.icon_setcover_over_64x64);
				}
				else{
				    setcover.setImageResource(R.drawable.icon_setcover_over_40x40);
				}
				
				break;
			case MotionEvent.ACTION_UP:
				if(manager.getDefaultDisplay().getHeight() == 480){
					setcover.setImageResource(R.drawable.icon_setcover_64x64);
				}
				else{
			    	setcover.setImageResource(R.drawable.icon_setcover_40x40);
				}

				if(noticeLayout.isShown() == true){
					new AlertDialog.Builder(v.getContext())
					.setTitle("Batch Photos Uploader - Facebook Lite version")
					.setMessage("Batch Photos Uploader - Facebook Lite version can upload 5 photos only for each time.For enjoying a complete batch upload service, please purchase the full version.")
					.setPositiveButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							baseLayout.removeView(noticeLayout);
							if(photoPosition == -1){
								new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
							}
							else{
								new AlertDialog.Builder(PhotoShower.this)
								.setTitle("Cover Setting")
								.setMessage("Set this photo as the album cover?")
								.setPositiveButton("Save", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The selected entry is moved to the front. It is inserted
										// at index 0 first, which shifts the old copy up by one,
										// so that copy is then removed at photoPosition+1. For
										// example, with [A,B,C] and photoPosition 2, the add gives
										// [C,A,B,C] and the remove gives [C,A,B]. The selection is
										// then kept on C by setting photoPosition to 0.
										imagelist.add(0,imagelist.get(photoPosition));
										imagelist.remove(photoPosition+1);
										photoPosition = 0;
										imageAdapter.notifyDataSetChanged();
									}
								}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
							}
						}
					}).show();
				}
				else {
					if(photoPosition == -1){
						new AlertDialog.Builder(PhotoShower.this)
						.setTitle("System Information")
						.setMessage("Please select photos first")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
					else{
						new AlertDialog.Builder(PhotoShower.this)
						.setTitle("Cover Setting")
						.setMessage("Set this photo as the album cover?")
						.setPositiveButton("Save", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Same move-to-front as above: insert at 0, remove the shifted
								// original at photoPosition+1, then point the selection at index
								// 0.
								imagelist.add(0,imagelist.get(photoPosition));
								imagelist.remove(photoPosition+1);
								photoPosition = 0;
								imageAdapter.notifyDataSetChanged();
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
				}
				
				break;
			}
			return true;
		}
	};
	
	OnTouchListener DELETE=new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				if(manager.getDefaultDisplay().getHeight() == 480){
					delete.setImageResource(R.drawable.icon_delete_over_64x64);
				}
				else{
					delete.setImageResource(R.drawable.icon_delete_over_40x40);
				}
				break;
			case MotionEvent.ACTION_UP:
				if(manager.getDefaultDisplay().getHeight() == 480){
					delete.setImageResource(R.drawable.icon_delete_64x64);
				}
				else{
					delete.setImageResource(R.drawable.icon_delete_40x40);
				}
				
				if(noticeLayout.isShown() == true){
					new AlertDialog.Builder(v.getContext())
					.setTitle("Batch Photos Uploader - Facebook Lite version")
					.setMessage("Batch Photos Uploader - Facebook Lite version can upload 5 photos only for each time.For enjoying a complete batch upload service, please purchase the full version.")
					.setPositiveButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							baseLayout.removeView(noticeLayout);
							if(photoPosition == -1){
								new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
							}
							else{
								new AlertDialog.Builder(PhotoShower.this)
								.setTitle("Photo Deleting")
								.setMessage("Are you sure to delete this photo from the preview menu?")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// After the removal nothing is selected, so the large
										// preview goes back to the start_notice image.
										// photoPosition goes back to -1, which blocks edit, set
										// cover, delete and setup until another photo is selected.
										bigPic.setImageResource(R.drawable.start_notice);
										imagelist.remove(photoPosition);
										uploadCount.setText(Integer.toString(imagelist.size()));
										imageAdapter.notifyDataSetChanged();
										photoPosition = -1;
									}
								}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
							}
						}
					}).show();
				}
				else {
					if(photoPosition == -1){
						new AlertDialog.Builder(PhotoShower.this)
						.setTitle("System Information")
						.setMessage("Please select photos first")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
					else{
						new AlertDialog.Builder(PhotoShower.this)
						.setTitle("Photo Deleting")
						.setMessage("Are you sure to delete this photo from the preview menu?")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								bigPic.setImageResource(R.drawable.start_notice);
								// Removing shrinks the list by one. For example, 3 photos become
								// 2, and the counter is rewritten from the new size before the
								// adapter refresh.
								imagelist.remove(photoPosition);
								uploadCount.setText(Integer.toString(imagelist.size()));
								imageAdapter.notifyDataSetChanged();
								photoPosition = -1;
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
				
				}
				
				
				break;
			}
			return true;
		}
	};
	
	OnTouchListener SETTING=new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				if(manager.getDefaultDisplay().getHeight() == 480){
					setting.setImageResource(R.drawable.icon_setting_over_64x64);
				}
				else{
					setting.setImageResource(R.drawable.icon_setting_over_40x40);
				}
				
				break;
			case MotionEvent.ACTION_UP:
				if(manager.getDefaultDisplay().getHeight() == 480){
					setting.setImageResource(R.drawable.icon_setting_64x64);
				}
				else{
					setting.setImageResource(R.drawable.icon_setting_40x40);
				}
				
				if(noticeLayout.isShown() == true){
					new AlertDialog.Builder(v.getContext())
					.setTitle("Batch Photos Uploader - Facebook Lite version")
					.setMessage("Batch Photos Uploader - Facebook Lite version can upload 5 photos only for each time.For enjoying a complete batch upload service, please purchase the full version.")
					.setPositiveButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							baseLayout.removeView(noticeLayout);
							// Setup is also gated on a selected photo, even though the dialog only
							// changes the album-wide isAlbumPublic flag.
							if(photoPosition == -1){
								new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
							}
							else {
								buildSetupDialog().show();
							}
						}
					}).show();
				}
				else{
					if(photoPosition == -1){
						new AlertDialog.Builder(PhotoShower.this)
						.setTitle("System Information")
						.setMessage("Please select photos first")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
					else{
						buildSetupDialog().show();
					}
				}
				
				break;
			}
			return true;
		}
	};
	
//	Var Setting
	private void iniVar(){
		// Resets the shared static state each time the activity is created: public album, no
		// selection (-1), and a new empty list.
		isAlbumPublic = true;
		photoPosition=-1;
		imagelist=new ArrayList<PhotoInfo>();
	}
	
	private void CreateMenuPopupWindow(){
		View view=getLayoutInflater().inflate(R.layout.menu_relativelayout,null);
		// The popup's width and height come from ScaleWidth(355) and DIPtoPX(100). It shows the
		// inflated menu_relativelayout view, whose buttons are wired up by iniMenuView.
		pop=new PopupWindow(view, UnitTransferUtil.ScaleWidth(this,355), UnitTransferUtil.DIPtoPX(this,100));
		pop.setAnimationStyle(R.style.Animation_popup);
		iniMenuView(view);
	}
		
	private void iniMenuView(View view){
		// MenuView hands back the buttons inside the inflated popup view. Each button is stored in
		// a field so its listener can swap its icon, and each one gets its own listener.
		MenuView menuView = new MenuView(this,view);
		
		cancelTrigger = menuView.getCancelTrigger();
		cancelTrigger.setOnTouchListener(cancel);
		
		photos = menuView.getPhotos();
		photos.setOnTouchListener(PHOTOS);
		
		edit = menuView.getEdit();
		edit.setOnTouchListener(EDIT);
	
		upload = menuView.getUpload();
		upload.setOnTouchListener(UPLOAD);
		 
		setcover = menuView.getSetCover();
		setcover.setOnTouchListener(SETCOVER);
		
		delete = menuView.getDelete();
	    delete.setOnTouchListener(DELETE);
	   
	    setting = menuView.getSetting();
		setting.setOnTouchListener(SETTING);
	}
	
	private Dialog buildPhotoDialog(){
		// The order of these items sets the which index: 0 opens PhotoList and 1 opens TakePic.
		String[] phoitem={"Upload from Library","Take a photo"};
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setItems(phoitem, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch(which){
				case 0:
					Intent intent=new Intent();
					intent.setClass(PhotoShower.this, PhotoList.class);
					startActivity(intent);
					break;
				case 1:
					// The camera is refused once 5 or more photos are stored. For example, with 5
					// in imagelist only the limit alert appears. The library path at index 0 has
					// no such count check here.
					if(imagelist.size()>=5){
		            	new AlertDialog.Builder(PhotoShower.this)
					    .setTitle("System Information")
					    .setMessage("You can upload 5 photos only with lite version")
					    .setPositiveButton("Comfirm",new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {  
					    }
					}).show();
		            }
					else{
						Intent inte=new Intent();
						inte.setClass(PhotoShower.this, TakePic.class);
						startActivity(inte);
						break;
					}
				}
			}
		});
		return builder.create();
	}
	
	private Dialog buildUploadDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(R.string.photoshower_file_upload);
		builder.setMessage(R.string.photoshower_file_upload_ask);
		builder.setPositiveButton(R.string.photoshower_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The Bundle key "logout" tells Uploader which mode it is launched in: "upload"
				// here and "logout" from the options menu. This path also calls finish, so this
				// activity does not stay on the back stack behind the upload.
				Intent intent = new Intent(PhotoShower.this,Uploader.class);
	        	Bundle bundle = new Bundle();
	        	bundle.putString("logout", "upload");
	        	intent.putExtras(bundle);
	        	startActivity(intent);
	        	finish();
			}
		});
		builder.setNegativeButton(R.string.photoshower_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
			}
		});
		return builder.create();
	}
	
	private Dialog buildEditDialog(){
		View view;  
		EditText editTitle;  
		LayoutInflater inflater=LayoutInflater.from(this);
		// A display height of exactly 480 pixels uses the 480x800 row layout, and any other height
		// uses edit_row. The layout is chosen the same way in buildSetupDialog.
		if(manager.getDefaultDisplay().getHeight() == 480){
			view=inflater.inflate(R.layout.edit_row_480x800, null);
		}
		else{
			view=inflater.inflate(R.layout.edit_row, null);
		}
		editTitle=(EditText)view.findViewById(R.id.edit_title);
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		// photoPosition must point at a valid entry when this runs; the EDIT listener checks it is
		// not -1 before calling. The field starts out with the current title.
		editTitle.setText(imagelist.get(photoPosition).getTitle());
		builder.setView(view);
		builder.setTitle(R.string.photoshower_edit_photo);
		builder.setPositiveButton(R.string.photoshower_store, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// photoPosition is read again when Save is pressed, so the title goes to whichever
				// entry is selected at that moment.
				imagelist.get(photoPosition).setTitle(editTitle.getText().toString());
			}
		});
		builder.setNegativeButton(R.string.photoshower_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return builder.create();
	}
	
	private Dialog buildSetupDialog(){
		View view;
		LayoutInflater inflater = LayoutInflater.from(this);
		if(manager.getDefaultDisplay().getHeight() == 480){
			view = inflater.inflate(R.layout.setup_row_480x800,null);
		}
		else {
			view = inflater.inflate(R.layout.setup_row,null);
		}
		
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		// The list of setting items is rebuilt each time the dialog is built. It holds one item,
		// "Set Privacy", so index 0 below always refers to that row.
		settingitem = new ArrayList<SettingItemView>();
		String setitem[] = {"Set Privacy"};
		for(int i=0;i< setitem.length;i++){
			settingitem.add(new SettingItemView(this,setitem[i]));
		}
		
		// The hidden check is set before the adapter is attached, so a private album opens with
		// the box already ticked.
		if(isAlbumPublic == false)
			settingitem.get(0).setHiddenCheck();

		setuplist = (ListView) view.findViewById(android.R.id.list);
		// A transparent cache color hint keeps the dialog background while the list scrolls.
		setuplist.setCacheColorHint(Color.TRANSPARENT);
		setupAdapter = new SetupAdapter(settingitem);
		setuplist.setAdapter(setupAdapter);
		builder.setView(view);
		builder.setTitle(R.string.photoshower_setting);
		builder.setPositiveButton(R.string.photoshower_store, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A ticked hidden box makes the album private (isAlbumPublic false), and an
				// unticked one makes it public. Cancel leaves the flag as it was.
				if(settingitem.get(0).getHiddenCheck().isChecked() == true){
					isAlbumPublic = false;
				}
				else {
					isAlbumPublic = true;
				}
			}
		});
		builder.setNegativeButton(R.string.photoshower_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return builder.create();
	}
	
	private void iniView(){
		// MainLayout builds the views, and this method keeps references to the parts that other
		// methods change: layout as the popup anchor, the counter, the large picture and the grid
		// adapter.
		MainLayout mainLayout = new MainLayout(this);
		baseLayout = mainLayout.getBaseLayout();
		layout = mainLayout.getLayout();
		uploadCount = mainLayout.getUploadCount();
		bigPic = mainLayout.getBigPic();
		imageAdapter = mainLayout.getImageAdapter();
		menuTrigger = mainLayout.getMenuTrigger();
		menuTrigger.setOnTouchListener(trigger);
		
		noticeLayout = new NoticeLayout(this);
		noticeLayout.setOnTouchListener(notice);
		
		// The notice is added after MainLayout's content, and baseLayout becomes the content view
		// only after this, so the notice appears from the first frame.
		baseLayout.addView(noticeLayout);
		setContentView(baseLayout);
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
        case 1:
        	// Logout sends the key "logout" with the value "logout" to Uploader. The no-animation
        	// flag makes the switch instant. Unlike the upload path, this activity is not finished
        	// here.
        	Toast.makeText(this,R.string.photoshower_has_logout,Toast.LENGTH_SHORT).show();
        	Intent intent=new Intent(this,Uploader.class);
        	Bundle bundle=new Bundle();
        	bundle.putString("logout", "logout");
        	intent.putExtras(bundle);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        	startActivity(intent);
        	break;
        }
        return super.onOptionsItemSelected(item);
    }
	
	private void checkNoticeView(){
		// Shows the notice alert only while the overlay is visible. Its Close button removes the
		// overlay, after which this method does nothing.
		if(noticeLayout.isShown()==true){
			new AlertDialog.Builder(this)
			.setTitle("Batch Photos Uploader - Facebook Lite version")
			.setMessage("Batch Photos Uploader - Facebook Lite version can upload 5 photos only for each time.For enjoying a complete batch upload service, please purchase the full version.")
			.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					baseLayout.removeView(noticeLayout);
				}
			}).show();
		}
	}
	
	private void ChangeButtonColor(int color){
		// Value 1 sets both tabs to menu_tag_up and value 2 to menu_tag_down; any other value
		// changes nothing. The cancel and trigger listeners call it with 1 and 2 on ACTION_DOWN.
		switch(color){
			case 1: 
				cancelTrigger.setImageResource(R.drawable.menu_tag_up);
				menuTrigger.setImageResource(R.drawable.menu_tag_up);
				break;
			case 2: 
				cancelTrigger.setImageResource(R.drawable.menu_tag_down);
				menuTrigger.setImageResource(R.drawable.menu_tag_down);
				break;	
		}
	}
	
}
