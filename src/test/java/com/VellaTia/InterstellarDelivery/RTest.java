package com.VellaTia.InterstellarDelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;

public class RTest {
  private static void run(String... command) throws Exception {
    assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    run("aapt2", "compile", "--dir", "src/main/res", "-o", "target/res.zip");
    run("aapt2", "link", "-I", "/usr/share/android-framework-res/framework-res.apk",
        "--manifest", "src/main/AndroidManifest.xml", "--emit-ids", "target/ids.txt",
        "-o", "target/app.apk", "target/res.zip");
    List<String> ids = Files.readAllLines(Paths.get("target/ids.txt"));
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        String line = String.format("%s:%s/%s = 0x%08x", BuildConfig.APPLICATION_ID,
            type.getSimpleName(), field.getName(), field.getInt(null));
        assertTrue(line, ids.contains(line) || ids.contains(line.replace('_', '.')));
      }
    }
  }
}
