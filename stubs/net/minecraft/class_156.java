package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's utilities: the platform's "open" for files and links. */
public final class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    public static class_158 method_668() {
        return OPERATING_SYSTEM;
    }

    /** Prints and keeps what it is asked to open instead of handing it to the desktop. */
    public static class class_158 {
        public final List<String> opened = new ArrayList<>();

        public void method_672(File file) {
            open(file.toString());
        }

        public void method_670(String uri) {
            open(uri);
        }

        private void open(String target) {
            opened.add(target);
            System.out.println("[open] " + target);
        }
    }
}
