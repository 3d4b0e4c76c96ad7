// Stand-in for the device's WebView provider, which Robolectric lacks: on a device,
// WebChromeClient.FileChooserParams.parseResult asks that provider to read the chooser's result.
// Robolectric uses this shadow for every test and for the start (src/test/resources/robolectric.properties).
package webviewprovider;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebChromeClient.FileChooserParams.class)
public class ShadowFileChooserParams {

  /** The picked files' Uris for RESULT_OK: each ClipData item when several were picked, else the data. */
  @Implementation
  protected static Uri[] parseResult(int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK || data == null) {
      return null;
    }
    ClipData clipData = data.getClipData();
    if (clipData != null) {
      Uri[] uris = new Uri[clipData.getItemCount()];
      for (int i = 0; i < uris.length; i++) {
        uris[i] = clipData.getItemAt(i).getUri();
      }
      return uris;
    }
    return data.getData() == null ? null : new Uri[] {data.getData()};
  }
}
