/*
 * Declares no methods, so implementing it adds no behavior or obligations.
 */
package com.valrotra.wawa.model;

public interface IRuleModel {
}
