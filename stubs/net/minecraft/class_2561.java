package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's chat text: literal or translated, with a style and appended parts. */
public class class_2561 {
    private final String content;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    private class_2561(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, false);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2583 style() {
        return style;
    }

    public List<class_2561> siblings() {
        return siblings;
    }

    /** The text as shown: a translation key is shown as its translation, or as the key itself when there is none. */
    public String getString() {
        StringBuilder text = new StringBuilder(translatable ? class_1074.translate(content) : content);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
