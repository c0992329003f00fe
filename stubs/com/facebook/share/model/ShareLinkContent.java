// Stand-in for the Facebook SDK's ShareLinkContent: a link with its title, description and image.
package com.facebook.share.model;

import android.net.Uri;

/**
 * The builder's setters each store one value and return the same builder for chaining, and build
 * copies all four values into a content object whose fields cannot change afterwards.
 */
public final class ShareLinkContent {
    private final String title;
    private final String description;
    private final Uri url;
    private final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        title = builder.title;
        description = builder.description;
        url = builder.url;
        imageUrl = builder.imageUrl;
    }

    @Override
    public String toString() {
        return "title=" + title + ", description=" + description + ", url=" + url + ", image=" + imageUrl;
    }

    public static final class Builder {
        private String title;
        private String description;
        private Uri url;
        private Uri imageUrl;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setContentUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
