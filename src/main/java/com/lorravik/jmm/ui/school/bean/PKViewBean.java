/*
 * Holds one comparison row: ranking, tel, total price and user name, plus a detail block split
 * into box counts, unit counts and prices. Each of those three parts has the same four string
 * slots (brand, one, retail and special) that match the sample detailJson. Every class here
 * declares only a constructor that takes all fields, with no no-argument constructor. String
 * getters return "" for null, while getDetailJson and the three part getters return null when
 * unset.
 */
package com.lorravik.jmm.ui.school.bean;

public class PKViewBean {

    /**
     * detailJson : {"boxNumber":{"brand":"","one":"7","retail":"5","special":""},"number":{"brand":"","one":"10","retail":"10","special":""},"price":{"brand":"","one":"1024","retail":"990","special":""}}
     * ranking : 2
     * tel :
     * totalPrice : 13024.00
     * userName :
     */

    private DetailJsonBean detailJson;
    private String ranking;
    private String tel;
    /**
     * Arrives formatted like "13024.00" and is kept as delivered; nothing in this class derives it
     * from detailJson.
     */
    private String totalPrice;
    private String userName;

    /**
     * detailJson comes last here although it is the first field. The order is ranking, tel,
     * totalPrice, userName, detailJson, and the four leading arguments are all String, so a swap
     * still compiles.
     */
    public PKViewBean(String ranking, String tel, String totalPrice, String userName, DetailJsonBean detailJson) {
        this.detailJson = detailJson;
        this.ranking = ranking;
        this.tel = tel;
        this.totalPrice = totalPrice;
        this.userName = userName;
    }

    public DetailJsonBean getDetailJson() {
        // May be null, so check it before reading boxNumber, number or price.
        return detailJson;
    }

    public void setDetailJson(DetailJsonBean detailJson) {
        this.detailJson = detailJson;
    }

    public String getRanking() {
        return ranking==null?"":ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getTel() {
        return tel==null?"":tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTotalPrice() {
        return totalPrice==null?"":totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getUserName() {
        return userName==null?"":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Groups the three breakdowns. The keys brand, one, retail and special appear in all three, so
     * one category can be read across box count, unit count and price.
     */
    public static class DetailJsonBean {
        /**
         * boxNumber : {"brand":"","one":"7","retail":"5","special":""}
         * number : {"brand":"","one":"10","retail":"10","special":""}
         * price : {"brand":"","one":"1024","retail":"990","special":""}
         */

        private BoxNumberBean boxNumber;
        private NumberBean number;
        private PriceBean price;

        /**
         * Arguments go in the order boxNumber, number, price. Each is its own type, so putting one
         * in the wrong slot fails to compile, unlike the all-String constructors.
         */
        public DetailJsonBean(BoxNumberBean boxNumber, NumberBean number, PriceBean price) {
            this.boxNumber = boxNumber;
            this.number = number;
            this.price = price;
        }

        public BoxNumberBean getBoxNumber() {
            return boxNumber;
        }

        public void setBoxNumber(BoxNumberBean boxNumber) {
            this.boxNumber = boxNumber;
        }

        public NumberBean getNumber() {
            return number;
        }

        public void setNumber(NumberBean number) {
            this.number = number;
        }

        public PriceBean getPrice() {
            return price;
        }

        public void setPrice(PriceBean price) {
            this.price = price;
        }

        /**
         * Box counts per category. In the sample, one is "7" and retail is "5", while brand and
         * special are empty, which is the same "" the getters return for null.
         */
        public static class BoxNumberBean {
            /**
             * brand :
             * one : 7
             * retail : 5
             * special :
             */

            private String brand;
            private String one;
            private String retail;
            private String special;

            /**
             * Four String arguments in the order brand, one, retail, special, the same order used
             * by the other two parts.
             */
            public BoxNumberBean(String brand, String one, String retail, String special) {
                this.brand = brand;
                this.one = one;
                this.retail = retail;
                this.special = special;
            }

            public String getBrand() {
                return brand==null?"":brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getOne() {
                return one==null?"":one;
            }

            public void setOne(String one) {
                this.one = one;
            }

            public String getRetail() {
                return retail==null?"":retail;
            }

            public void setRetail(String retail) {
                this.retail = retail;
            }

            public String getSpecial() {
                return special==null?"":special;
            }

            public void setSpecial(String special) {
                this.special = special;
            }
        }

        /**
         * Unit counts per category, with the same slots as the box counts; in the sample, one and
         * retail are both "10".
         */
        public static class NumberBean {
            /**
             * brand :
             * one : 10
             * retail : 10
             * special :
             */

            private String brand;
            private String one;
            private String retail;
            private String special;

            public NumberBean(String brand, String one, String retail, String special) {
                this.brand = brand;
                this.one = one;
                this.retail = retail;
                this.special = special;
            }

            public String getBrand() {
                return brand==null?"":brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getOne() {
                return one==null?"":one;
            }

            public void setOne(String one) {
                this.one = one;
            }

            public String getRetail() {
                return retail==null?"":retail;
            }

            public void setRetail(String retail) {
                this.retail = retail;
            }

            public String getSpecial() {
                return special==null?"":special;
            }

            public void setSpecial(String special) {
                this.special = special;
            }
        }

        /**
         * Prices per category; the sample has one "1024" and retail "990". These are plain digit
         * strings without decimals, unlike totalPrice, so a parser must accept both forms.
         */
        public static class PriceBean {
            /**
             * brand :
             * one : 1024
             * retail : 990
             * special :
             */

            private String brand;
            private String one;
            private String retail;
            private String special;

            public PriceBean(String brand, String one, String retail, String special) {
                this.brand = brand;
                this.one = one;
                this.retail = retail;
                this.special = special;
            }

            public String getBrand() {
                return brand==null?"":brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getOne() {
                return one==null?"":one;
            }

            public void setOne(String one) {
                this.one = one;
            }

            public String getRetail() {
                // "" means no price for that category. Parsing it as a number throws, so check
                // isEmpty first.
                return retail==null?"":retail;
            }

            public void setRetail(String retail) {
                this.retail = retail;
            }

            public String getSpecial() {
                return special==null?"":special;
            }

            public void setSpecial(String special) {
                this.special = special;
            }
        }
    }
}
