/*
 * A background thread that reads the device's last known location without asking for updates. It
 * stores the location as "latitude,longitude" in preferences. It tries the best enabled provider
 * first and then the network provider. All exceptions, including a missing location permission,
 * are logged and never reach the caller.
 */
package com.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.ellavel.app.ShareApplication;
import com.utils.database.PrefsUtil;

class LastLocationThread extends Thread {
  @Override
  public void run() {
    LocationManager locationManager = (LocationManager) ShareApplication.instance.getSystemService(Context.LOCATION_SERVICE);

    Criteria criteria = new Criteria();
    // Asks for fine accuracy and low power, ignoring altitude and bearing, and allows providers
    // that may cost money.
    criteria.setAccuracy(Criteria.ACCURACY_FINE);
    criteria.setAltitudeRequired(false);
    criteria.setBearingRequired(false);
    criteria.setCostAllowed(true);
    criteria.setPowerRequirement(Criteria.POWER_LOW);

    Location location;
    try {
      // The true flag limits the choice to enabled providers. If none matches, the provider name
      // is null, the lookup throws, and the catch leaves location null.
      location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));
    } catch (Exception e) {
      e.printStackTrace();
      location = null;
    }
    try {
      // fall back to the network provider when the best provider has no fix
      if (location == null) {
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      }
      if (location != null) {
        // Example: latitude 31.2 and longitude 121.5 are stored as "31.2,121.5".
        PrefsUtil.putString("p_location", location.getLatitude() + "," + location.getLongitude());

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
