/*
 * Shows one of three app lists, chosen by setListType before the view is created: 202 lists the
 * installed managed apps, 201 groups downloads by rank under notice headers, and 203 lists the
 * phone apps that declare a wearable app and keeps that list in sync with the watch. onCreateView
 * builds a Wearable data-layer client, sets up the adapter for the list type and registers
 * HttpStatusReceiver, which feeds download status broadcasts into handleStatusIntent. For type
 * 203, a handler, a broadcast receiver and background load tasks share the manage list in AppData
 * and the loadingApps flag, and each change ends with message 1 to redraw the list. onDestroyView
 * unregisters the receivers and disconnects the client.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppInfo2;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.SelectableItem;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.UUID;

	public class DownloadAppFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener  {

			View emptyView;	
			ListView listView = null;
			/**
			 * Selects the list mode (201, 202 or 203); it must be set through setListType before
			 * onCreateView, because setupAdapter reads it only once.
			 */
			int listType;
			cn.norratix.wearaday.adapter.AppCardAdapter installedAdapter = null;
			cn.norratix.wearaday.adapter.AppCardAdapter downloadAdapter = null;
			HttpStatusReceiver statusReceiver ;
			/**
			 * Buckets that setupAdapter fills from managedApps by rank: 1 completed, 2 pending, 4
			 * failed, 3 running.
			 */
			ArrayList completedItems = new ArrayList();
			ArrayList pendingItems = new ArrayList();
			ArrayList failedItems = new ArrayList();
			ArrayList runningItems = new ArrayList();
			private Handler listHandler;
			private Context context;
			/**
			 * Copy of managedApps that is handed to the installed adapter in list type 202.
			 */
			ArrayList allItems = new ArrayList();
			private GoogleApiClient wearApiClient = null;
			/**
			 * Same list object as AppData's manageList; the load tasks clear it through AppData
			 * and refill it through this field, so both must name the same list.
			 */
			ArrayList manageList = AppData.getInstance().manageList;
			private AppManageReceiver appManageReceiver = null;
			cn.norratix.wearaday.adapter.AppInfoAdapter manageAdapter = null;
			protected Handler appManageHandler;
			/**
			 * True while a LoadAppsTask or LoadPackageTask runs; it is set on the background
			 * thread and cleared on the main thread, and it keeps the receiver, the handler and
			 * setupAdapter from starting new work or redrawing in the middle of a load.
			 */
			Boolean loadingApps = Boolean.valueOf(false);
			

			/**
			 * listView must be assigned before setupAdapter runs, because setupAdapter calls
			 * setAdapter on it.
			 */
			private void initViews(View paramView) {
				this.listView = (ListView)paramView.findViewById(R.id.lv_app_download);
				setupAdapter();
				this.emptyView = paramView.findViewById(R.id.empty_view_layout);
				this.emptyView.setVisibility(View.GONE);
			}
			
			/**
			 * Adds the info to the shared manage list unless an entry with the same package name
			 * is already there; packageName must be non-null because equals is called on it.
			 */
			final void addAppToManageList(cn.norratix.wearaday.model.AppManageInfo paramAppManageInfo, String packageName)
			{
				Boolean isAdded = true;
				for (int i = 0; i < AppData.getInstance().manageList.size(); i++) {
					Logger.e((new StringBuilder("DownloadAppFragment remove app name appManageList:")).append(packageName).toString(), "NORRATIX");
					// A match ends the scan and blocks the add, so this method never adds a
					// duplicate package.
					if (!packageName.equals(AppData.getInstance().manageList.get(i).getPackageName())) continue; 
					isAdded = false;
					break;
				}
				
				if (isAdded) {
				  AppData.getInstance().manageList.add(paramAppManageInfo);
				}
			}
			
			/**
			 * Puts a data item at path that holds key=value plus a random uuid, so repeated puts
			 * with the same value still change the item; nothing is sent while the client is not
			 * connected.
			 */
			final void sendDataItem(String path, String key, String value)
			{
				if (wearApiClient.isConnected())
			    {
			      String uuid = UUID.randomUUID().toString();
			      PutDataMapRequest localPutDataMapRequest = PutDataMapRequest.create(path);
			      localPutDataMapRequest.getDataMap().putString(key, value);
			      localPutDataMapRequest.getDataMap().putString("uuid", uuid);
			      PutDataRequest localPutDataRequest = localPutDataMapRequest.asPutDataRequest();
			      PendingResult localPendingResult = Wearable.DataApi.putDataItem(wearApiClient, localPutDataRequest);
			      localPendingResult.setResultCallback(new DataPutKeyCallback(this));
			      }
			}
			
			/**
			 * Handles status 6: looks up the download by id, sets its rank to 3 and files it under
			 * the notice of type 4, adding that notice only once, then removes empty notices,
			 * re-sorts and redraws.
			 */
			private void addDownloadingItem(int paramInt)
			{
				SelectableItem localSelectableItem = new SelectableItem();
				localSelectableItem.setKey(getString(R.string.notice_failed));
				localSelectableItem.setInstalled(false);
				localSelectableItem.setPinned(true);
				localSelectableItem.setHidden(true);
				localSelectableItem.setSelected(false);
				// An unknown id skips the insert, but the adapter is still cleaned up and redrawn
				// below.
				AppItem localAppItem = AppData.getInstance().activeDownloads.findById(paramInt);
				if (localAppItem != null)
					{
					    localAppItem.setRank(3);
					    if (!downloadAdapter.hasNotice(localSelectableItem)) {
					       downloadAdapter.addNotice(localSelectableItem, 4);
					    }
					    // This check keeps an item from being listed twice when the same status
					    // arrives again.
					    if (!downloadAdapter.getItems().contains(localAppItem)) {
					      failedItems.add(localAppItem);
					      downloadAdapter.getItems().add(localAppItem);
					    }
					 }
				downloadAdapter.removeEmptyNotices();
				downloadAdapter.sortItems();
				downloadAdapter.updateNoticeText();
				downloadAdapter.notifyDataSetChanged();
				}

			/**
			 * Removes the first entry with this package name from the shared manage list and posts
			 * message 1 to redraw; an unknown package changes nothing. The handler exists because
			 * this is only reached from the receiver that setupAdapter registers together with it
			 * in list type 203.
			 */
			void removeManagedApp(String paramString) {
				Logger.e("DownloadAppFragment remove app name:"+paramString, "NORRATIX");
				for (int i=0; i<AppData.getInstance().manageList.size(); i++) {
					if (paramString.equals(AppData.getInstance().manageList.get(i).getPackageName())) {
						
						Logger.e("DownloadAppFragment remove app name appManageList:"+manageList.size(), "NORRATIX");
						manageList.remove(i);
						Logger.e("DownloadAppFragment remove app name appManageList1:"+manageList.size(), "NORRATIX");
						
						appManageHandler.sendEmptyMessage(1);
						// Stopping after the first removal means the index shift caused by remove
						// never skips an entry.
						break;
					}
				}
			}
			
			/**
			 * Handles status 0: sets the download with this id to rank 4, the failed bucket in
			 * setupAdapter, and redraws; an unknown id only redraws.
			 */
			private void updateItemStatus(int paramInt)
			
			{
				if (downloadAdapter != null)
				{
				    if (listHandler == null) {
				      listHandler = new ListRefreshHandler(this);
				    }
				      AppItem localAppItem = downloadAdapter.findTaskById(paramInt);
				    if (localAppItem != null)
				    {
				      localAppItem.setRank(4);
				    }
				    downloadAdapter.notifyDataSetChanged();
				  }	
			}

			/**
			 * Puts an item at the given path that holds only a fresh uuid, so every request
			 * changes the item even though it carries no other data; the request is dropped when
			 * the client is not connected.
			 */
			void sendSyncRequest(String paramString) {
				if (wearApiClient.isConnected()) {
				      String uuid = UUID.randomUUID().toString();
				      PutDataMapRequest localPutDataMapRequest = PutDataMapRequest.create(paramString);
				      localPutDataMapRequest.getDataMap().putString("uuid", uuid);
				      PutDataRequest localPutDataRequest = localPutDataMapRequest.asPutDataRequest();
				      PendingResult localPendingResult = Wearable.DataApi.putDataItem(wearApiClient, localPutDataRequest);
				      localPendingResult.setResultCallback(new DataPutCallback(this));
				    }
				}
			
			    /**
			     * Builds the adapter that matches listType; any other value leaves the list
			     * without an adapter.
			     */
			    private void setupAdapter() {
			    	SelectableItem localSelectableItem;
			    	AppItem localAppItem;
			    	
			    	if (202 == this.listType) {
			    		
				        this.installedAdapter = new cn.norratix.wearaday.adapter.AppCardAdapter(getActivity());
				        this.installedAdapter.setStatusFilter(202);
				        if (AppData.getInstance().managedApps.size() > 0) {
				           localSelectableItem = new SelectableItem();
				           localSelectableItem.setLabel(PrefsUtils.getString(getActivity(), "email", ""));
				           localSelectableItem.setInstalled(true);
				           localSelectableItem.setPinned(false);
				           localSelectableItem.setHidden(false);
				           // allItems is cleared first so that a rebuilt view does not repeat
				           // entries.
				           allItems.clear();
				           allItems.addAll(AppData.getInstance().managedApps);
				          installedAdapter.addItems(allItems);
				          }
				        listView.setAdapter(this.installedAdapter);
			    	} else {
			    	   if (201 == this.listType) {
			    		
			    		  downloadAdapter = new cn.norratix.wearaday.adapter.AppCardAdapter(getActivity());
			    		  downloadAdapter.setStatusFilter(201);
			    		  completedItems.clear();
			    		  pendingItems.clear();
			    		  failedItems.clear();
			    		  runningItems.clear();
			    		  // Sorts managedApps into buckets by rank; items with a rank outside 1 to
			    		  // 4 are not shown.
			    		  for (int i = 0; i < AppData.getInstance().managedApps.size(); i++) {
			    			 localAppItem = (AppItem)AppData.getInstance().managedApps.get(i);
			    			 if (localAppItem.getRank() == 1) {
			    				 completedItems.add(localAppItem);
			    			 }  else if (localAppItem.getRank() == 2) {
			    				 pendingItems.add(localAppItem);	
			    			} else if (localAppItem.getRank() == 4) {
			    				failedItems.add(localAppItem);
			    			} else if (localAppItem.getRank() == 3) 
			    				runningItems.add(localAppItem);
			    		 }
			    		  
			    		  // Failed and running items share one notice of type 4; for example, 0
			    		  // failed and 2 running items still get that notice, with the two running
			    		  // items under it.
			    		  if ((failedItems.size() > 0) || (runningItems.size() > 0)) {
				    	       localSelectableItem = new SelectableItem();
				   	           localSelectableItem.setKey(getString(R.string.notice_failed));
				   	           localSelectableItem.setInstalled(false);
				   	           localSelectableItem.setPinned(true);
				   	           localSelectableItem.setHidden(true);
				   	           localSelectableItem.setSelected(false);
				   	           downloadAdapter.addNotice(localSelectableItem, 4);
				   	           downloadAdapter.addItems(failedItems);
				   	          if (runningItems.size() > 0) {
				   	        	 downloadAdapter.addItems(runningItems);
				   	          }
				   	         }
			    		  
			    		  if (pendingItems.size() > 0) {
			    	           localSelectableItem = new SelectableItem();
			    	           localSelectableItem.setKey(getString(R.string.notice_wait));
			    	           localSelectableItem.setInstalled(false);
			    	           localSelectableItem.setPinned(true);
			    	           localSelectableItem.setHidden(true);
			    	           localSelectableItem.setSelected(true);
			    	           this.downloadAdapter.addNotice(localSelectableItem, 2);
			    	           this.downloadAdapter.addItems(pendingItems);
			    	        }

			    		 if (completedItems.size() > 0) {
			    			 localSelectableItem = new SelectableItem();
			    	         localSelectableItem.setKey(getString(R.string.notice_complete));
			    	         // The completed notice's label is the count, for example "3" for
			    	         // three completed items.
			    	         localSelectableItem.setLabel("" + this.completedItems.size());
			    	         localSelectableItem.setInstalled(true);
			    	         localSelectableItem.setPinned(true);
			    	         localSelectableItem.setHidden(false);
			    	         localSelectableItem.setSelected(false);
			    	         this.downloadAdapter.addNotice(localSelectableItem, 1);
			    	         this.downloadAdapter.addItems(this.completedItems);
			    		 }
			    		 
			    		 // A single sort runs after all groups have been added.
			    		 this.downloadAdapter.sortItems();
			    	        
			    	      this.listView.setAdapter(this.downloadAdapter);
			    		 
			    		
			    	   } else if (203 == this.listType) {
			    		   
			    		// Type 203: the handler and the receiver must exist before the load task
			    		// starts, because the task posts message 1 to the handler when it
			    		// finishes.
			    		createHandler();  
			      	    registerAppManageReceiver();   
			    		Logger.e((new StringBuilder("DownloadAppFragment remove app name newAdapter:")).append(manageList.size()).toString(), "NORRATIX");
			    		manageAdapter = new cn.norratix.wearaday.adapter.AppInfoAdapter(getActivity(), manageList);
			    		this.listView.setAdapter(this.manageAdapter);
			    		
			    		// No second load starts while one is running; the adapter shows the
			    		// current entries until that load's redraw.
			    		if (!this.loadingApps) {
			    		   LoadAppsTask task = new LoadAppsTask(this, getActivity());
			    	       task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			    		}
			    		  
			    	   }
			       }
		 }

			/**
			 * Creates the Wearable client with this fragment as its connection listener and starts
			 * connecting; connect is asynchronous, so sendDataItem and sendSyncRequest drop their
			 * data until the connection completes.
			 */
			private void buildApiClient() {
				this.wearApiClient = new GoogleApiClient.Builder(this.context).addApi(Wearable.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
				if (this.wearApiClient.isConnected()) {
					return;
				}
				this.wearApiClient.connect();
			}
			
			private void createHandler()
			{
			   this.appManageHandler = new AppManageHandler(this);
			 }
			
			public void hideEmptyView()
			  {
			    if (this.emptyView != null)
			      this.emptyView.setVisibility(View.GONE);
			   }

			  /**
			   * Must be called before the view is created; a later change only affects the
			   * receiver's 203 check, not the adapter that was already built.
			   */
			  public void setListType(int paramInt)
			  {
				  
			    this.listType = paramInt;
			   
			  }

			  /**
			   * Only acts when the download adapter exists, which happens in list type 201, and
			   * the action matches. The extras give the task id (default 0) and the status
			   * (default -1). Status 0 goes to updateItemStatus, status 6 goes to
			   * addDownloadingItem, and every other status is ignored.
			   */
			  public void handleStatusIntent(Intent paramIntent)
			  {
			    if ((this.downloadAdapter != null) && (paramIntent != null) && (paramIntent.getAction().equals("cn.norratix.wearaday.http.status")))
			    {
			      int i = paramIntent.getIntExtra("id", 0);
			      int j = paramIntent.getIntExtra("status", -1);
			      switch (j)
			      {
			      case 0:
			         updateItemStatus(i);
			         break;
			     case 6:
			    	 addDownloadingItem(i);
			    	 break;
			      default: break;
			      }
			     }
			  }

			  /**
			   * Sets every managedApps entry with this package name to rank 1 and attaches its app
			   * info when AppUtils finds it; the last match is then added to, or updated in,
			   * whichever adapters exist. A package with no match changes nothing.
			   */
			  public void markAppInstalled(String paramString)
			  {
			    AppInfo2 localAppInfo2 = null;
			    AppItem localAppItem = null;
			    for (int i = 0; i < AppData.getInstance().managedApps.size(); i++)
			    { 
			       String str = ((AppItem)AppData.getInstance().managedApps.get(i)).getPackageName();
			       // Entries without a package name are skipped.
			       if ((str == null) || (!str.equals(paramString))) 
			    	   continue;
			       	   
			       	   localAppItem = (AppItem)AppData.getInstance().managedApps.get(i);
			       	   localAppItem.setRank(1);
			       	   localAppInfo2 = AppUtils.findAppByPackage(paramString);
			       	 if (localAppInfo2 != null)
			       	 {
			       	    ((AppItem)AppData.getInstance().managedApps.get(i)).setInfoRef(localAppInfo2);
			       	  }
			       
			    }
			    if (localAppItem != null)
			      {
			        if (this.installedAdapter != null)
			          {
			            if (!this.installedAdapter.getItems().contains(localAppItem))
			              { this.installedAdapter.getItems().add(localAppItem);
			              }
			            else {
			              // The adapter already lists this item, so its copy, found by id, gets
			              // the new info and rank as well.
			              AppItem localAppItem2 = this.installedAdapter.findTaskById(localAppItem.getId());
			              localAppItem2.setInfoRef(localAppInfo2);
			              localAppItem2.setRank(1);
			            }
			            this.installedAdapter.notifyDataSetChanged();
			          }
			        if (this.downloadAdapter != null) {
			           if (!this.downloadAdapter.getItems().contains(localAppItem)) {
			                this.downloadAdapter.getItems().add(localAppItem);
			            }
			          else {
			            AppItem localAppItem1 = this.downloadAdapter.findTaskById(localAppItem.getId());
			            localAppItem1.setInfoRef(localAppInfo2);
			            localAppItem1.setRank(1);
			         }   this.downloadAdapter.sortItems();
			           this.downloadAdapter.updateNoticeText();
			            this.downloadAdapter.notifyDataSetChanged();
			        }
			        }
			   }

			  /**
			   * Registers for status broadcasts at the lowest priority, so other receivers get
			   * ordered broadcasts first; onDestroyView unregisters it.
			   */
			  public void registerStatusReceiver()
			    {
			        this.statusReceiver = new HttpStatusReceiver(this);
			        IntentFilter localIntentFilter = new IntentFilter();
			        localIntentFilter.setPriority(-1000);
			        localIntentFilter.addAction("cn.norratix.wearaday.http.status");
			        getActivity().registerReceiver(this.statusReceiver, localIntentFilter);
			    }
			  
			  /**
			   * Called from setupAdapter only for list type 203.
			   */
			  public void registerAppManageReceiver()
			    {
			        this.appManageReceiver = new AppManageReceiver(this);
			        IntentFilter localIntentFilter = new IntentFilter();
			        localIntentFilter.addAction("cn.norratix.store.appmanagedelete");
			        localIntentFilter.addAction("cn.norratix.store.appmanagesync");
			        localIntentFilter.addAction("cn.norratix.store.appmanagesync.towatch");
			        localIntentFilter.addAction("cn.norratix.store.appManagepackageAdded");
			        localIntentFilter.addAction("cn.norratix.store.appManagepackageRemove");
			        getActivity().registerReceiver(this.appManageReceiver, localIntentFilter);
			    }
			  
			  /**
			   * The null check lets onDestroyView call this for every list type, including those
			   * that never registered the receiver.
			   */
			  public void unregisterAppManageReceiver() {
					if (appManageReceiver != null) {
						getActivity().unregisterReceiver(appManageReceiver);
					}
				}
			  
			 /**
			  * Connection events are not acted on; each send checks isConnected itself.
			  */
			 @Override
			 public void onConnected(Bundle bundle) {
			 }

			 @Override
			 public void onConnectionFailed(ConnectionResult result) {
			 }

			 @Override
			 public void onConnectionSuspended(int cause) {
			 }
			 
			 @Override
             public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        
			}
			 
			 /**
			  * Order matters: context must be set before buildApiClient uses it, and the client
			  * must exist before initViews, because a type 203 load ends by calling
			  * sendSyncRequest, which reads the client.
			  */
			 @Override
		    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		        View rootView = inflater.inflate(R.layout.fragment_download_app, null);   
		        this.context = getActivity();
		        //Instantiate the wearable API client
		        buildApiClient();

		        this.initViews(rootView);
		        registerStatusReceiver();
		        return rootView;
		    }
			 
			 /**
			  * Undoes onCreateView by unregistering both receivers and disconnecting the client; a
			  * recreated view builds them all again.
			  */
			 @Override
			 public void onDestroyView() {
			  super.onDestroyView();
			  if (statusReceiver != null) {
					getActivity().unregisterReceiver(statusReceiver);
				}
			  
			  unregisterAppManageReceiver();
				if (wearApiClient.isConnected()) {
					wearApiClient.disconnect();
				}
				
			 }
			 
			 @Override
		    public void setArguments(Bundle args) {
		        super.setArguments(args);
		    }
			 
			 
	}
