/*
 * Broadcast receiver that, on each broadcast, reads the active network and reports Wi-Fi, mobile
 * or not connected to one listener as an int code. The Context constructor fetches the
 * ConnectivityManager that onReceive depends on. onReceive does nothing while no listener is set,
 * so setListener must be called before broadcasts have any effect.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class JNetworkMonitor extends BroadcastReceiver
{
   /**
    * Listeners compare the reported code against these fields; they are not final, so reassigning
    * one changes the value that is reported.
    */
   public static int NETWORK_TYPE_WIFI = 7001;
   public static int NETWORK_TYPE_MOBILE = 7002;
   public static int NETWORK_TYPE_NOT_CONNECTED = 7003;

   private ConnectivityManager connManager = null;
   private OnChangeNetworkStatusListener listener = null;

   public JNetworkMonitor()
   {
   }

   public JNetworkMonitor(Context context)
   {
      super();

      connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
   }

   @Override
   public void onReceive(Context context, Intent intent)
   {
      if(listener != null)
      {
         NetworkInfo netInfo = connManager.getActiveNetworkInfo();

         // A null active network means no connection. Any other network type, such as Ethernet,
         // produces no callback at all.
         if(netInfo == null)
         {
            listener.onNetworkChanged(NETWORK_TYPE_NOT_CONNECTED);
         }
         else if(netInfo.getType() == ConnectivityManager.TYPE_WIFI)
         {
            listener.onNetworkChanged(NETWORK_TYPE_WIFI);
         }
         else if(netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
         {
            listener.onNetworkChanged(NETWORK_TYPE_MOBILE);
         }
      }
   }

   public void setListener(OnChangeNetworkStatusListener listener)
   {
      this.listener = listener;
   }

   public interface OnChangeNetworkStatusListener
   {
      void onNetworkChanged(int type);
   }
}
