/*
 * Constants interface that currently declares no members.
 */
package com.dallevex.messageboard.constants;

public interface ChatReportConst {
}
