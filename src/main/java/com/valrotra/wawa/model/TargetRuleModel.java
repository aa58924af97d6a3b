package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * A target rule shown in the rule list.
 */
public class TargetRuleModel implements IRuleModel, IProguardFree {

    private String title;
    /**
     * Each string is one line of the rule; the list stays null until setContent is called.
     */
    private List<String> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
