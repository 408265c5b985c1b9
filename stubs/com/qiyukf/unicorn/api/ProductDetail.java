// Stand-in for Qiyu ProductDetail: a product card attached to a chat; the app uses it as a type only, written from this app's calls.
package com.qiyukf.unicorn.api;

public class ProductDetail {
}
