// Stand-in for Qiyu ConsultSource: where a customer-service chat was started from, written from this app's calls.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;
    public boolean robotFirst;
    public long groupId;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
