/*
 * Bundles the Android services the game calls: a background reachability probe, random IDs,
 * shutdown, save encryption and storage, lenient number parsing, clock text, and intents for links
 * and sharing. Most instance methods first fetch the current activity from ActivityProvider into
 * the static activity field, and the runnables they post read that field when they run. Save data
 * is kept twice, in shared preferences and in a private file; loadState prefers the preferences
 * and copies file data back through saveState. checkNetwork writes networkStatus on a pool thread
 * and getNetworkStatus reads it.
 */
package com.ixdero.slotsaga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import crypto.CipherFactory;

class AppHelper {
  // Shared thread pool
  private static final ExecutorService executor = Executors.newFixedThreadPool(
      Math.max(2, Runtime.getRuntime().availableProcessors())
  );

  // Network status cache
  private static int networkStatus = 0; // 1 = Up, -1 = Down, 0 = Unknown

  /**
   * Reassigned by every method that needs it; posted runnables read this field when they execute,
   * so they use whichever activity was stored last.
   */
  private static Activity activity;
  /**
   * Checks network connectivity asynchronously, against the host the setting slotsaga.probeHost
   * names (tests and the start point it at this machine).
   * Updates networkStatus.
   */
  public static void checkNetwork() {
    // The probe runs on the shared pool, sized to the processor count but at least two threads;
    // until it finishes, networkStatus keeps its previous value, 0 on first use.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Socket socket = new Socket();
        try {
          // Port 80 on the host named by the system property, or a default public host when it is
          // unset; an unresolvable name lands in the IOException branch.
          SocketAddress endpoint = new InetSocketAddress(System.getProperty("slotsaga.probeHost", "www.google.com"), 80);
          socket.connect(endpoint, 3000); // 3 second timeout, off UI thread
          socket.close();
          networkStatus = 1;
        } catch (IOException e) {
          // Any failure, including a connect that exceeds the 3000 ms limit, marks the network
          // down.
          networkStatus = -1;
        }
      }
    });
  }

  /**
   * Returns the last known network status.
   * 1 = network up, -1 = network down, 0 = unknown (check in progress)
   */
  public static int getNetworkStatus() {
    return networkStatus;
  }

  /**
   * Generates a random hexadecimal ID.
   * @return formatted random string
   */
  public static String generateRandomId() {
    // Each x becomes one lowercase hex digit and dashes are copied, so the result always has 24
    // characters: 22 random digits grouped 6, 10 and 6, such as 3f9a0c-7b21e4d05a-c81f2e.
    String template = "xxxxxx-xxxxxxxxxx-xxxxxx";
    StringBuilder idBuilder = new StringBuilder();

    Random rng = new SecureRandom();
    for (int i = 0; i < template.length(); i++) {
      char c = template.charAt(i);
      if (c == 'x') {
        idBuilder.append(Integer.toHexString(rng.nextInt(16)));
      } else {
        idBuilder.append(c);
      }
    }
    return idBuilder.toString();
  }

  /**
   * Cleanly shuts down the app and executors.
   */
  public void closeApp() {
    activity=(ActivityProvider.getInstance().getActivity());
    activity.finish();

    // The pool stops only after the activity finishes; running probes get up to 800 ms before
    // being interrupted.
    executor.shutdown();
    try {
      if (!executor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
        executor.shutdownNow();
      }
    } catch (InterruptedException e) {
      executor.shutdownNow();
    }
    // Ends the process whether or not the pool terminated.
    System.exit(0);
  }

  // ==========================
  // SAVE DATA DECRYPT / ENCRYPT
  // ==========================
  public String decrypt(final String payload,final String secretKey) {
    // Text without the three-character ZIP prefix, including empty or shorter text, comes back
    // unchanged; a null payload throws before any check.
    if(payload.equals("") || payload.length()<3 || payload.substring(0,3).equals("ZIP")==false) {
      return payload;
    }
    // Only the text after the prefix is decrypted, built with the same arguments encrypt passes.
    String decoded = CipherFactory.create(secretKey,"magic",new byte[16]).decrypt(payload.substring(3));
    // A null result from the cipher becomes an empty string, not the raw payload.
    return (decoded!=null ? decoded : "");
  }

  public String encrypt(final String payload,final String secretKey) {
    // The prefix marks output for decrypt, which must be given the same key.
    return "ZIP" + CipherFactory.create(secretKey,"magic",new byte[16]).encrypt(payload);
  }

  // ==========================
  // PARSING UTILITIES
  // ==========================
  public float parseFloatSafe(String value) {
    // Empty text gives 0; null is not accepted and throws from the parser.
    if ("".equals(value)) return 0;
    try {
      return Float.parseFloat(value);
    } catch (final NumberFormatException e) {
    }
    // Cut the text at the first character that is not part of a number
    if (value.charAt(0) == '-') {
      // After a leading minus the scan starts at index 1, so the sign survives the cut; digits and
      // dots are kept, so -12.5kg becomes -12.5.
      for (int i = 1; i < value.length(); i++) {
        if (!Character.isDigit(value.charAt(i)) && value.charAt(i) != '.') {
          value = value.substring(0,i);
          break;
        }
      }
    } else {
      for (int i = 0; i < value.length(); i++) {
        if (!Character.isDigit(value.charAt(i)) && value.charAt(i) != '.') {
          value = value.substring(0,i);
          break;
        }
      }
    }
    // Text cut to nothing, a lone minus, or several dots such as 1.2.3 still fails here and yields
    // 0.
    try {
      return Float.parseFloat(value);
    } catch (final NumberFormatException e) {
    }
    return 0;
  }

  public int secondsSinceBaseTime() {
    // Integer division drops the milliseconds, so the count is whole seconds cast to int.
    return (int)((System.currentTimeMillis()/1000)-1520000000); // seconds since a fixed base time in March 2018
  }

  public String currentTimeText() {
    Calendar calendar = Calendar.getInstance();
    // Hours in 24-hour form with leading zeros, in the default time zone, e.g. 09:05.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    return simpleDateFormat.format(calendar.getTime());
  }

  public String getPackageName2() {
    activity=(ActivityProvider.getInstance().getActivity());
    return activity.getApplicationContext().getPackageName();
  }

  public static int parseIntSafe(String value) {
    // Same rules as parseFloatSafe, but without dots: 42px gives 42, 3.7 is cut to 3, -7 stays -7.
    if ("".equals(value)) return 0;
    try {
      return Integer.parseInt(value);
    } catch (final NumberFormatException e) {
    }
    // Cut the text at the first character that is not a digit
    if (value.charAt(0) == '-') {
      for (int i = 1; i < value.length(); i++) {
        if (!Character.isDigit(value.charAt(i))) {
          value = value.substring(0,i);
          break;
        }
      }
    } else {
      for (int i = 0; i < value.length(); i++) {
        if (!Character.isDigit(value.charAt(i))) {
          value = value.substring(0,i);
          break;
        }
      }
    }
    // All-digit text past the int range, such as 99999999999, is never cut and so fails here,
    // giving 0.
    try {
      return Integer.parseInt(value);
    } catch (final NumberFormatException e) {
    }
    return 0;
  }

  public String loadState() {
    activity=(ActivityProvider.getInstance().getActivity());
    // The preferences copy wins whenever it is non-empty; the file is read only as a fallback.
    SharedPreferences prefs = activity.getSharedPreferences("CerberusGame", Context.MODE_PRIVATE);
    String saved = prefs.getString(".cerberusnewstate", "");
    if (!saved.isEmpty()) {
      return saved;
    }
    StringBuilder stringBuilder = new StringBuilder();
    try {
      File file = new File(activity.getFilesDir(), "CerberusGame.dat");
      // A missing file and any read error both give an empty string.
      if (!file.exists()) {
        return "";
      }
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
        String line;
        // readLine drops line breaks, so multi-line file contents come back joined into one line.
        while ((line = reader.readLine()) != null) {
          stringBuilder.append(line);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }
    saved= stringBuilder.toString();
    if(!saved.isEmpty()) {
      // Data found only in the file is written back through saveState, which also rewrites the
      // file.
      saveState(saved);
    }
    return saved;
  }

  public void openUrl(final String url) {
    activity=(ActivityProvider.getInstance().getActivity());
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
      }
    });
  }

  public void saveState(final String data) {
    activity=(ActivityProvider.getInstance().getActivity());
    // The preferences write is posted to the UI thread and applied asynchronously, while the file
    // write runs on a new thread, so the two copies finish in no fixed order.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        SharedPreferences prefs = activity.getSharedPreferences("CerberusGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(".cerberusnewstate", data);
        editor.apply();
      }
    });
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          File file = new File(activity.getFilesDir(), "CerberusGame.dat");
          try (FileOutputStream fos = new FileOutputStream(file)) {
            // getBytes uses the platform default charset, and the file is truncated and replaced
            // on each save.
            fos.write(data.getBytes());
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  public void shareText(final String title, final String text) {
    activity=(ActivityProvider.getInstance().getActivity());
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        // Subject and title both carry title; the chooser lets the user pick the target app.
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
      }
    });
  }

}
