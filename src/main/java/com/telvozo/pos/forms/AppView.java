package com.telvozo.pos.forms;

/**
 * What the caller hands the popup: its beans, by the name of their class.
 */
public interface AppView {

    Object getBean(String beanfactory);
}
