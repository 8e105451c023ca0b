/*
 * Read-only reply for the featured page, with no status field. ms is a list of named sections,
 * each holding novels. r1, r2 and r3 are single named novel lists. b1, b2 and the list bs are
 * image entries with a pageId and an objId. Several nested classes are empty subclasses, so
 * entries that look different share one field set.
 */
package com.app.bookstore.data.select;

import java.util.List;

/**
 * SELECT：精选页
 */
public class SelectBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each MsBean in ms carries its own eId, name and novel list.
         */
        private List<MsBean> ms;
        /**
         * r1, r2 and r3 are three separate classes with the same shape: a name and an ns list.
         */
        private R1Bean r1;
        private R2Bean r2;
        private R3Bean r3;
        /**
         * b1 and b2 are single entries, while bs holds a list of the same field set.
         */
        private B1Bean b1;
        private B2Bean b2;
        private List<BsBean> bs;

        public List<MsBean> getMs() {
            return ms;
        }

        public R1Bean getR1() {
            return r1;
        }

        public R2Bean getR2() {
            return r2;
        }

        public R3Bean getR3() {
            return r3;
        }

        public B1Bean getB1() {
            return b1;
        }

        public B2Bean getB2() {
            return b2;
        }

        public List<BsBean> getBs() {
            return bs;
        }

        public static class MsBean {
            private String eId;
            private String name;
            private List<NsBeanXXX> ns;

            public String getEId() {
                return eId;
            }

            public String getName() {
                return name;
            }

            public List<NsBeanXXX> getNs() {
                return ns;
            }

            /**
             * The one novel shape for every list in this reply. The r1, r2 and r3 entry types
             * extend it without adding fields.
             */
            public static class NsBeanXXX {
                private String nId;
                private String name;
                private String pic;
                private String author;
                private String desc;
                private String classify;
                private int wordCnt;
                private String hCnt;

                public String getNId() {
                    return nId;
                }

                public String getName() {
                    return name;
                }

                public String getPic() {
                    return pic;
                }

                public String getAuthor() {
                    return author;
                }

                public String getDesc() {
                    return desc;
                }

                public String getClassify() {
                    return classify;
                }

                public int getWordCnt() {
                    return wordCnt;
                }

                public String getHCnt() {
                    return hCnt;
                }
            }
        }

        public static class R1Bean {
            private String name;
            private List<NsBeanXX> ns;

            public String getName() {
                return name;
            }

            public List<NsBeanXX> getNs() {
                return ns;
            }

            /**
             * An empty subclass, so an r1 entry has exactly the fields of NsBeanXXX.
             */
            public static class NsBeanXX extends MsBean.NsBeanXXX {
            }
        }

        public static class R2Bean {
            private String name;
            private List<NsBean> ns;

            public String getName() {
                return name;
            }

            public List<NsBean> getNs() {
                return ns;
            }

            /**
             * An empty subclass for r2 entries. This NsBean is distinct from the NsBean classes of
             * other beans in this package.
             */
            public static class NsBean extends MsBean.NsBeanXXX {
            }
        }

        public static class R3Bean {
            private String name;
            private List<NsBeanX> ns;

            public String getName() {
                return name;
            }

            public List<NsBeanX> getNs() {
                return ns;
            }

            /**
             * An empty subclass for r3 entries.
             */
            public static class NsBeanX extends MsBean.NsBeanXXX {
            }
        }

        /**
         * An image entry: an int pageId, a String objId, a name and an image string.
         * BaseSelectBean carries a similar pageid and objectId pair.
         */
        public static class B1Bean {
            private int pageId;
            private String objId;
            private String name;
            private String image;

            public int getPageId() {
                return pageId;
            }

            public String getObjId() {
                return objId;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }

        /**
         * Adds nothing to B1Bean, so b2 has the same four fields.
         */
        public static class B2Bean extends B1Bean {
        }

        /**
         * Adds nothing to B1Bean, so every item in bs has the same four fields.
         */
        public static class BsBean extends B1Bean {
        }
    }
}
