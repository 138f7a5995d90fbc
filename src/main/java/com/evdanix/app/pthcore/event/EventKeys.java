/*
 * Keeps the event-statistics key strings as constants, one nested final class per key, so callers
 * write names such as KeyA.key or HomePage.key. Every value is a compile-time constant, and no
 * class has any other member.
 */
package com.evdanix.app.pthcore.event;

/**
 * 事件统计的 key 值，格式为 a$字母
 */
public class EventKeys {

    /**
     * Each nested class holds one key. KeyA to KeyN: "a$" plus the lowercase letter of the class
     * suffix, a to n; the page keys after them are their own names. Keys stay unique.
     */
    public static final  class KeyA {

        /**
         * A compile-time constant String is copied into the code that uses it, so changing a value
         * means rebuilding those callers as well.
         */
        public static final String key = "a$a";
    }

    public static final  class KeyB {

        public static final String key = "a$b";
    }

    public static final  class KeyC {

        public static final String key = "a$c";
    }

    public static final  class KeyD {

        public static final String key = "a$d";
    }

    public static final  class KeyE {

        public static final String key = "a$e";
    }

    public static final  class KeyF {

        public static final String key = "a$f";
    }

    public static final  class KeyG {

        public static final String key = "a$g";
    }

    public static final  class KeyH {

        public static final String key = "a$h";
    }


    public static final  class KeyI {

        public static final String key = "a$i";
    }

    public static final  class KeyJ {

        public static final String key = "a$j";
    }

    public static final  class KeyK {

        public static final String key = "a$k";
    }

    public static final  class KeyL {

        public static final String key = "a$l";
    }

    public static final  class KeyM {

        public static final String key = "a$m";
    }

    public static final  class KeyN {

        public static final String key = "a$n";
    }

    /**
     * REPORT and PRACTICE use upper-case values, while the classes after Click use the mixed-case
     * spelling of their own names.
     */
    public static final class REPORT {

        public static final String key = "REPORT";
    }

    public static final class PRACTICE {

        public static final String key = "PRACTICE";
    }

    public static final class Click {

        public static final String key = "Click";
    }

    public static final class HomePage {

        public static final String key = "HomePage";
    }

    public static final class ImmediateTest {

        public static final String key = "ImmediateTest";
    }

    /**
     * Unlike the other classes, the constant here is named PAGE, so callers must write
     * MockExam.PAGE.
     */
    public static final class MockExam {

        public static final String PAGE = "MockExam";
    }

    /**
     * The constant here is spelled KEY in upper case, not key.
     */
    public static final class ExamReport {

        public static final String KEY = "ExamReport";
    }

    public static final class PrimePage {

        public static final String key = "PrimePage";
    }

    public static final class VipPay {

        public static final String key = "VipPay";
    }

    public static final class Vip {

        public static final String key = "Vip";
    }
}
