/*
 * Adds a list of RecordCoin entries to PageData. The list stays null until setData is called, and
 * toString prints only that list.
 */
package com.valrotra.wawa.model;

import java.util.List;

public class RecordCoinData extends PageData {
    private List<RecordCoin> data;

    public List<RecordCoin> getData() {
        return data;
    }

    public void setData(List<RecordCoin> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RecordCoinData{" +
                "data=" + data +
                '}';
    }
}
