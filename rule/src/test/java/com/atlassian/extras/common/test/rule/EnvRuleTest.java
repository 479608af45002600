package com.atlassian.extras.common.test.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

public class EnvRuleTest {
    @Test
    public void runsTheBodyUnderEachSeparatorAndCharsetThenRestoresTheOriginals() throws Throwable {
        String originalLineSeparator = System.lineSeparator();
        Charset originalCharset = Charset.defaultCharset();
        final List<String> runs = new ArrayList<>();
        final Set<Charset> charsets = new HashSet<>();

        new EnvRule(3).apply(new Statement() {
            public void evaluate() {
                runs.add(System.lineSeparator());
                charsets.add(Charset.defaultCharset());
            }
        }, Description.EMPTY).evaluate();

        assertEquals(6, runs.size());
        assertEquals(3, runs.stream().filter("\n"::equals).count());
        assertEquals(3, runs.stream().filter("\r\n"::equals).count());
        assertTrue(charsets.size() > 1);
        assertEquals(originalLineSeparator, System.lineSeparator());
        assertEquals(originalCharset, Charset.defaultCharset());
    }

    @Test
    public void aFailingRunEndsTheLoopAndStillRestoresTheOriginals() throws Throwable {
        String originalLineSeparator = System.lineSeparator();
        Charset originalCharset = Charset.defaultCharset();
        final int[] runs = {0};

        try {
            new EnvRule().apply(new Statement() {
                public void evaluate() {
                    runs[0]++;
                    throw new IllegalStateException("run failed");
                }
            }, Description.EMPTY).evaluate();
            fail("The failing run was swallowed");
        } catch (IllegalStateException expected) {
            assertEquals(1, runs[0]);
        }
        assertEquals(originalLineSeparator, System.lineSeparator());
        assertEquals(originalCharset, Charset.defaultCharset());
    }
}
