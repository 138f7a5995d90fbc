/*
 * Mirrors the result JSON as nested lists, from group to content to title, with each level reached
 * by a getter and null where the JSON leaves it out.
 */
package com.evdanix.app.pthcore.bean;

import java.util.List;

/**
 * The per-part analysis of a mock-exam result (MockResultBean.result, a JSON text): groups 0 and 1
 * are the word parts, group 2 the essay, each with its contents, their score and their titles
 * marked right or wrong ("1"/"0").
 */
public class MockExamTitlesBean {
    private List<GroupData> groups;

    public List<GroupData> getGroups() {
        return groups;
    }

    public static class GroupData {
        private List<Content> contents;

        public List<Content> getContents() {
            return contents;
        }

        public static class Content {
            /**
             * The score of the whole content, not of a single title.
             */
            private float score;
            private List<Title> titles;

            public float getScore() {
                return score;
            }

            public List<Title> getTitles() {
                return titles;
            }

            public static class Title {
                private String character;
                private String part;
                /**
                 * Kept as text, so callers compare it with the string "1", not as a number or a
                 * boolean.
                 */
                private String isRight;
                private String isBiaodianfuhao;

                public String getCharacter() {
                    return character;
                }

                public String getPart() {
                    return part;
                }

                public String getIsRight() {
                    return isRight;
                }

                public String getIsBiaodianfuhao() {
                    return isBiaodianfuhao;
                }
            }
        }
    }
}
