// Stand-in for the content-feed SDK's item (com.baidu.mobads.sdk.api): one news or ad entry of a page.
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
    /** "news" for content, "ad" for an ad entry. */
    String getType();

    String getTitle();

    /** The source that published the item. */
    String getAuthor();
}
