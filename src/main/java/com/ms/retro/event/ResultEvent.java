/*
 * Event carrying a Result, such as the outcome of committing a post.
 */
package com.ms.retro.event;

import com.ms.retro.net.model.Result;

public class ResultEvent {
	public Result result;

	public ResultEvent(Result result) {
		this.result = result;
	}
}
