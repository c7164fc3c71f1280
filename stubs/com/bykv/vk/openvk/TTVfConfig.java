// Stand-in for the ad (VF edition) SDK's config: carries the data string the app hands over.
package com.bykv.vk.openvk;

public class TTVfConfig {
    private final String data;

    private TTVfConfig(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public static class Builder {
        private String data;

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTVfConfig build() {
            return new TTVfConfig(data);
        }
    }
}
