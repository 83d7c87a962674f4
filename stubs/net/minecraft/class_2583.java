package net.minecraft;

/** Stand-in for Minecraft's text style: underline and click action. */
public record class_2583(boolean underline, class_2558 clickEvent) {
    public static final class_2583 field_24360 = new class_2583(false, null);

    public class_2583 method_30938(boolean underline) {
        return new class_2583(underline, clickEvent);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(underline, clickEvent);
    }
}
