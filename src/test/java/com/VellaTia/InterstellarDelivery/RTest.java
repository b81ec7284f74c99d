/*
 * Builds the app's resources with aapt2, then checks that each public field of every class nested
 * in R holds the id aapt2 assigned, and that the APK's version matches BuildConfig.
 */
package com.VellaTia.InterstellarDelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class RTest {
  @Test
  public void builtAppMatchesRAndBuildConfig() throws Exception {
    // The && chain makes any failing aapt2 step give a nonzero exit, and relative paths resolve
    // against the working directory.
    assertEquals(0, new ProcessBuilder("sh", "-c",
        "aapt2 compile --dir src/main/res -o target/res.zip && aapt2 link --manifest"
            + " src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk"
            + " --emit-ids target/ids.txt -o target/app.apk target/res.zip"
            + " && aapt2 dump badging target/app.apk >target/badging.txt")
        .inheritIO().start().waitFor());
    var ids = Files.readAllLines(Path.of("target/ids.txt"));
    for (var type : R.class.getDeclaredClasses()) {
      for (var field : type.getFields()) {
        // %08x pads to eight hex digits, so an id of 0x1 prints as 0x00000001.
        String line = String.format("%s:%s/%s = 0x%08x", BuildConfig.APPLICATION_ID,
            type.getSimpleName(), field.getName(), field.getInt(null));
        // R turns dots in resource names into underscores, so the dotted form also passes.
        assertTrue(line, ids.contains(line) || ids.contains(line.replace('_', '.')));
      }
    }
    // versionCode must come directly before versionName, separated by one space.
    assertTrue(Files.readString(Path.of("target/badging.txt")).contains(String.format(
        "versionCode='%d' versionName='%s'", BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME)));
  }
}
