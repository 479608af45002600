package com.atlassian.extras.common.test.rule;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

public class EnvRule implements TestRule {
    private final int maxCharsets;

    public EnvRule() {
        this(Integer.MAX_VALUE);
    }

    public EnvRule(int maxCharsets) {
        this.maxCharsets = maxCharsets;
    }

    @Override
    public Statement apply(final Statement base, Description description) {
        return new Statement() {
            public void evaluate() throws Throwable {
                // Captured before any change so the finally block can restore both, even when a
                // run throws.
                String originalLineSeparator = System.lineSeparator();
                Charset originalCharset = Charset.defaultCharset();
                try {
                    // Runs the test body once per separator and charset pair, so maxCharsets 3
                    // gives 2 × 3 = 6 runs. The first failing run ends the loop.
                    for (String lineSeparator : Arrays.asList("\n", "\r\n")) {
                        setLineSeparator(lineSeparator);
                        for (Charset charset : charsets()) {
                            setDefaultEncoding(charset);
                            base.evaluate();
                        }
                    }
                } finally {
                    setLineSeparator(originalLineSeparator);
                    setDefaultEncoding(originalCharset);
                }
            }
        };
    }

    private Collection<Charset> charsets() {
        List<Charset> charsets = new ArrayList<>(Charset.availableCharsets().values());
        // Shuffled so that a capped count picks a random subset on each evaluation.
        Collections.shuffle(charsets);
        // A maxCharsets of zero gives an empty list, so the test body never runs. A negative value
        // makes subList throw.
        return charsets.subList(0, Math.min(maxCharsets, charsets.size()));
    }

    private void setDefaultEncoding(Charset charset) throws Exception {
        // Clear the cached default so it is re-read from "file.encoding"
        Field defaultCharset = Charset.class.getDeclaredField("defaultCharset");
        defaultCharset.setAccessible(true);
        defaultCharset.set(null, null);
        System.setProperty("file.encoding", charset.name());
    }

    private void setLineSeparator(String lineSeparator) throws Exception {
        System.setProperty("line.separator", lineSeparator);
        // System caches the separator in a static field, so overwrite it as well
        Field lineSeparatorField = System.class.getDeclaredField("lineSeparator");
        lineSeparatorField.setAccessible(true);
        lineSeparatorField.set(null, lineSeparator);
    }
}
