// Stand-in for Minecraft's MutableComponent: a text with appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] translationArgs;
    private final List<Component> siblings = new ArrayList<>();

    // With no argument array the text is literal; with one, even an empty one, it is a translation key.
    MutableComponent(String text, Object[] translationArgs) {
        this.text = text;
        this.translationArgs = translationArgs;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder fullText = new StringBuilder(translationArgs == null ? text : translate());
        siblings.forEach(sibling -> fullText.append(sibling.getString()));
        return fullText.toString();
    }

    private String translate() {
        String template = Language.getInstance().getOrDefault(text);
        Object[] formatArgs = Arrays.stream(translationArgs)
                .map(argument -> argument instanceof Component component ? component.getString() : argument)
                .toArray();
        try {
            // String.format takes any Java conversion here, while Minecraft's translations accept
            // only %s, %n$s and %%, and otherwise fall back to the raw template.
            return String.format(template, formatArgs);
        } catch (IllegalFormatException exception) {
            return template;
        }
    }
}
