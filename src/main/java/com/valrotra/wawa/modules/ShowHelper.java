/*
 * Resolves a domain's IP address on a background thread, caches it, and reads the device's public
 * IP from shared data held by MyController. startQueryCdnEdgeNode runs a DNS lookup on the
 * ThreadManager pool and stores the result in DataManager's edge-node cache, keyed by domain.
 * getCdnEdgeNode reads that same cache. It returns null until a lookup for the domain has
 * finished.
 */
package com.valrotra.wawa.modules;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.ThreadManager;
import com.valrotra.wawa.model.CdnEdgeNode;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;

public class ShowHelper {

    /**
     * 得到设备的公网ip
     */
    public static String getPublicIp() {
        // Returns null while MyController.baiscData has not been set yet.
        return MyController.baiscData == null ? null : MyController.baiscData.getPublicIp();
    }

    /**
     * 得到边缘节点ip，需要先调用startQueryCdnEdgeNode
     */
    public static String getCdnEdgeNode(String domain) {
        String edgeIP = null;
        Map<String, CdnEdgeNode> cache = DataManager.getInstance().getEdgeNodeCache();
        // The cache is created lazily by the first lookup, so it can still be null here and the
        // result is then null.
        if (cache != null) {
            CdnEdgeNode node = cache.get(domain);
            edgeIP = node == null ? null : node.getIp();
        }
        return edgeIP;
    }

    /**
     * 开始查询边缘节点
     */
    public static void startQueryCdnEdgeNode(final String domain) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getByName blocks on DNS, which is why it runs on the pool. A failed lookup
                    // throws, is caught below, and leaves the cache unchanged.
                    InetAddress address = InetAddress.getByName(domain);
                    String ip = address.getHostAddress();

                    Map<String, CdnEdgeNode> cache = DataManager.getInstance().getEdgeNodeCache();
                    // The first lookup creates the shared map and publishes it through
                    // DataManager, so later readers see the same instance.
                    if (cache == null) {
                        cache = new HashMap<String, CdnEdgeNode>();
                        DataManager.getInstance().setEdgeNodeCache(cache);
                    }

                    CdnEdgeNode node = null;
                    if (cache.containsKey(domain)) {
                        node = cache.get(domain);
                    }
                    // An existing node is reused so that only its IP is overwritten. A missing
                    // key, or one mapped to null, gets a new node.
                    if (node == null) {
                        node = new CdnEdgeNode();
                        node.setDomain(domain);
                    }

                    node.setIp(ip);
                    cache.put(domain, node);
                    Logger.log("ShowHelper", JSON.toJSONString(node ));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
