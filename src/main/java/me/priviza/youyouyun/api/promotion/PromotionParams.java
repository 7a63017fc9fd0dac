/*
 * Holds the request bodies that the Promotion interface posts for seckill products, posters,
 * articles, seckill lists, events and group buys. Each nested class is a plain holder read through
 * getters and setters, and static create factories fill in defaults so callers rarely set fields
 * by hand. Seckill, Event and Groupbuy share one shape: a timestamp, an offset and an optional
 * source. Their createCross factories set source to "transboundary", while the plain create
 * factories leave it null. Poster and Article take their company id from the current user when
 * they are constructed.
 */
package me.priviza.youyouyun.api.promotion;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.SKApplication;

/**
 * Promotion Command Parameters
 */

public class PromotionParams {


    /**
     * Request body for the seckill products of one master id; it has no factory, so the
     * constructor alone supplies the defaults.
     */
    public static class SeckillProduct {
        private String masterId;
        private long lastTimeStamp;
        private int offset;
        private List<Integer> status;

        /**
         * Sets lastTimeStamp to -1, offset to Short.MAX_VALUE (32767) and status to [0, 1, 2],
         * built as a new ArrayList for each instance so bodies do not share one status list.
         */
        public SeckillProduct(String masterId) {
            this.masterId = masterId;
            this.lastTimeStamp = -1;
            this.offset = Short.MAX_VALUE;
            this.status = new ArrayList<>();
            this.status.add(0);
            this.status.add(1);
            this.status.add(2);
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public long getLastTimeStamp() {
            return lastTimeStamp;
        }

        public void setLastTimeStamp(long lastTimeStamp) {
            this.lastTimeStamp = lastTimeStamp;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public List<Integer> getStatus() {
            return status;
        }

        /**
         * Stores the reference as passed, so later changes to the caller's list show up in this
         * body.
         */
        public void setStatus(List<Integer> status) {
            this.status = status;
        }
    }

    /**
     * Poster and Article read the company id from the current user in their constructors, so
     * SKApplication.getUserModel() and its user must be present before either is built.
     */
    public static class Poster {
        private String companyId;
        private int page;
        private int size;
        private int type;

        /**
         * The type field is fixed to 1 here, while page and size stay 0 until create or the
         * setters assign them.
         */
        public Poster() {
            this.companyId = SKApplication.getUserModel().getUser().getCompanyId();
            this.type = 1;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Builds through the no-arg constructor, so the company id is read from the current user
         * and type is 1; only then are page and size written directly.
         */
        public static Poster create(int page, int size) {
            Poster article = new Poster();
            article.page = page;
            article.size = size;
            return article;
        }

        /**
         * For example, create() yields page 1, size 32767, type 1 and the current user's company
         * id.
         */
        public static Poster create() {
            return create(1, Short.MAX_VALUE);
        }
    }

    public static class Article {
        private String companyId;
        private int page;
        private int size;

        /**
         * Only the company id is set here; page and size remain 0 until create or the setters
         * assign them.
         */
        public Article() {
            this.companyId = SKApplication.getUserModel().getUser().getCompanyId();
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Follows the same order as Poster.create: the constructor runs first to fetch the company
         * id, then page and size are written.
         */
        public static Article create(int page, int size) {
            Article article = new Article();
            article.page = page;
            article.size = size;
            return article;
        }

        /**
         * Uses page 1 and size Short.MAX_VALUE, the same defaults as Poster.create().
         */
        public static Article create() {
            return create(1, Short.MAX_VALUE);
        }
    }


    /**
     * A body built with new Seckill() has lastTimeStamp 0, offset 0 and a null source, unlike
     * create(), which gives -1 and 32767.
     */
    public static class Seckill {

        private long lastTimeStamp;
        private int offset;
        private String source;

        public long getLastTimeStamp() {
            return lastTimeStamp;
        }

        public void setLastTimeStamp(long lastTimeStamp) {
            this.lastTimeStamp = lastTimeStamp;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public String getSource() {
            return source;
        }

        /**
         * Returns this so createCross() can chain it onto create; the other setters return void
         * and cannot be chained.
         */
        public Seckill setSource(String source) {
            this.source = source;
            return this;
        }

        public static Seckill create(long lastTimeStamp, int offset) {
            Seckill seckill = new Seckill();
            seckill.lastTimeStamp = lastTimeStamp;
            seckill.offset = offset;
            return seckill;
        }

        /**
         * Reuses create for the timestamp and offset, then writes source directly; for example
         * createCross(-1, 10) yields lastTimeStamp -1, offset 10 and source "transboundary".
         */
        public static Seckill createCross(long lastTimeStamp, int offset) {
            Seckill seckill = create(lastTimeStamp, offset);
            seckill.source = "transboundary";
            return seckill;
        }

        /**
         * Gives lastTimeStamp -1 and offset Short.MAX_VALUE, with source left null.
         */
        public static Seckill create() {
            return create(-1, Short.MAX_VALUE);
        }


        /**
         * Produces the same values as createCross(-1, Short.MAX_VALUE), reached through the
         * chained setter instead of a direct field write.
         */
        public static Seckill createCross() {
            return create(-1, Short.MAX_VALUE).setSource("transboundary");
        }
    }

    /**
     * Has the same fields, defaults and factories as Seckill; the Promotion interface sends it to
     * the event list endpoint.
     */
    public static class Event {
        private long lastTimeStamp;
        private int offset;
        private String source;

        public long getLastTimeStamp() {
            return lastTimeStamp;
        }

        public void setLastTimeStamp(long lastTimeStamp) {
            this.lastTimeStamp = lastTimeStamp;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public String getSource() {
            return source;
        }

        public Event setSource(String source) {
            this.source = source;
            return this;
        }

        public static Event create(long lastTimeStamp, int offset) {
            Event event = new Event();
            event.lastTimeStamp = lastTimeStamp;
            event.offset = offset;
            return event;
        }

        public static Event createCross(long lastTimeStamp, int offset) {
            Event event = create(lastTimeStamp, offset);
            event.source = "transboundary";
            return event;
        }

        public static Event create() {
            return create(-1, Short.MAX_VALUE);
        }


        public static Event createCross() {
            return create(-1, Short.MAX_VALUE).setSource("transboundary");
        }
    }

    /**
     * The Promotion interface posts this one body type to both group buy list endpoints, so the
     * target endpoint is chosen by the interface method called, not by the body.
     */
    public static class Groupbuy {

        private long lastTimeStamp;
        private int offset;
        private String source;

        public long getLastTimeStamp() {
            return lastTimeStamp;
        }

        public void setLastTimeStamp(long lastTimeStamp) {
            this.lastTimeStamp = lastTimeStamp;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public String getSource() {
            return source;
        }

        public Groupbuy setSource(String source) {
            this.source = source;
            return this;
        }

        public static Groupbuy create(long lastTimeStamp, int offset) {
            Groupbuy groupbuy = new Groupbuy();
            groupbuy.lastTimeStamp = lastTimeStamp;
            groupbuy.offset = offset;
            return groupbuy;
        }

        public static Groupbuy createCross(long lastTimeStamp, int offset) {
            Groupbuy groupbuy = create(lastTimeStamp, offset);
            groupbuy.source = "transboundary";
            return groupbuy;
        }

        public static Groupbuy create() {
            return create(-1, Short.MAX_VALUE);
        }


        public static Groupbuy createCross() {
            return create(-1, Short.MAX_VALUE).setSource("transboundary");
        }

    }

}
